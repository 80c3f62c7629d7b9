/*
 * Holds resume state for RequestPipeline.runFirstStage. When resumed, it stores the incoming
 * value, sets the sign bit of label and re-enters runFirstStage with a null first argument and
 * itself. The fields other than owner are not set here.
 */
package analytics;

import async.BaseContinuation;

public final class FirstStageContinuation extends BaseContinuation {

	public StageResult result;
	public RequestPipeline stage;
	public Object value;
	public int label;
	public final RequestPipeline owner;

	public FirstStageContinuation(RequestPipeline owner, BaseContinuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.label |= Integer.MIN_VALUE;
		return owner.runFirstStage(null, this);
	}
}
