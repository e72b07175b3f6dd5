/*
 * Holds the intent extra values that MainActivity's SetWebURL compares against to choose the Hindi
 * or English page.
 */
package com.torlavo.aartiganeshjiwithaudio;

public class constants {
	public static String c_arati_hindi = "aratiganeshji_hindi";
	public static String c_arati_english = "aratiganeshji_english";
}
