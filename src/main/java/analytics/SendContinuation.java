/*
 * Holds resume state for NetworkCalls.send. When resumed, it stores the incoming value, sets the
 * sign bit of state and calls send again with null arguments and itself, returning whatever send
 * returns.
 */
package analytics;

import async.BaseContinuation;
import network.RequestSender;
import network.SendOutcome;
import resume.Completion;

public final class SendContinuation extends BaseContinuation {

	public RequestSender sender;
	public RequestSpec request;
	public SendOutcome result;
	public Object data;
	public int state;

	public SendContinuation(Completion completion) {
		super(completion);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.data = obj;
		this.state |= Integer.MIN_VALUE;
		return NetworkCalls.send(null, null, null, null, this);
	}
}
