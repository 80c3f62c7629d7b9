/*
 * Holds resume state for RequestPipeline.runSecondStage. When resumed, it stores the incoming
 * value, sets the sign bit of label, then re-enters runSecondStage with a null first argument and
 * itself.
 */
package analytics;

import async.BaseContinuation;

public final class SecondStageContinuation extends BaseContinuation {

	public Object first;
	public Object second;
	public Object value;
	public int label;
	public final RequestPipeline owner;

	public SecondStageContinuation(RequestPipeline owner, BaseContinuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.label |= Integer.MIN_VALUE;
		return owner.runSecondStage(null, this);
	}
}
