/*
 * Checks that getPathsForAllTemplates lists asset files under a folder, including subfolders, as a
 * JSON object with escaped slashes, and gives an empty list for a folder without assets.
 */
package com.dradavex.game2d_kit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class g2UIKitTest {
	@Test
	public void templatesAreTheAssetFilesUnderTheFolder() {
		App.launch();
		assertEquals("{\"files\":[\"templates\\/levels\\/level1.json\",\"templates\\/quiz.json\"]}",
				g2UIKit.getPathsForAllTemplates("templates"));
		assertEquals("{\"files\":[]}", g2UIKit.getPathsForAllTemplates("no_templates"));
	}
}
