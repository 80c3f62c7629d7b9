/*
 * Holds resume state for RequestPipeline.runThirdStage, including a next pipeline reference. When
 * resumed, it stores the incoming value, sets the sign bit of label and re-enters runThirdStage
 * with a null first argument and itself.
 */
package analytics;

import async.BaseContinuation;

public final class ThirdStageContinuation extends BaseContinuation {

	public RequestPipeline next;
	public StageResult result;
	public RequestPipeline stage;
	public Object value;
	public int label;
	public final RequestPipeline owner;

	public ThirdStageContinuation(RequestPipeline owner, BaseContinuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.label |= Integer.MIN_VALUE;
		return owner.runThirdStage(null, this);
	}
}
