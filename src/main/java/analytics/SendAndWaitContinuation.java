/*
 * Holds resume state for NetworkCalls.sendForResult. The sender, request and result fields are not
 * set here. When resumed, it stores the incoming value, sets the sign bit of state and calls
 * sendForResult again with null arguments and itself.
 */
package analytics;

import async.BaseContinuation;
import network.RequestSender;
import network.SendOutcome;
import results.ResultFailure;
import resume.Completion;
import suspension.CoroutineState;

public final class SendAndWaitContinuation extends BaseContinuation {

	public RequestSender sender;
	public RequestSpec request;
	public SendOutcome result;
	public Object data;
	public int state;

	public SendAndWaitContinuation(Completion completion) {
		super(completion);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.data = obj;
		this.state |= Integer.MIN_VALUE;
		Object outcome = NetworkCalls.sendForResult(null, null, null, null, this);
		// The suspension marker is passed through unchanged, and any other outcome is wrapped in a
		// ResultFailure.
		if (outcome == CoroutineState.COROUTINE_SUSPENDED) {
			return outcome;
		}
		return new ResultFailure(outcome);
	}
}
