package nl.veldevel.view.flow;

/**
 * Flowlayout indicator, to show progress.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Connect indicator to the ViewFlow.
	 * 
	 * @param view
	 */
	void setViewFlow(ViewFlow view);
	
	/**
	 * Is set as scroll listener and updates the indicator accordingly.
	 * 
	 * @param h
	 * @param v
	 * @param oldh
	 * @param oldv
	 */
	void onScrolled(int h, int v, int oldh, int oldv);
}
