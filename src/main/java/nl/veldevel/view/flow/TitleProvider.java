package nl.veldevel.view.flow;

/**
 * Provides the title for each view position.
 */
public interface TitleProvider {
		
	/**
	 * Get Title of the view at position
	 * 
	 * @param position
	 * @return title
	 */
	String getTitle(int position);

}
