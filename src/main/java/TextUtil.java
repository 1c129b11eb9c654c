import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * drawWrappedText and countTextLines use the same breaking rules and must change together, or the
 * scroll limits built from lineCount stop matching what is drawn.
 */
public final class TextUtil {

	public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private static Font mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	/**
	 * The scroll math uses this height, so scrolling text must be drawn in smallFont.
	 */
	public static int lineHeight = smallFont.getHeight();

	static {
		mediumFont.getHeight();
		largeFont.getHeight();
	}

	//draws a word wrapped string. '\n' symbols as well as words too long to fit in the width are supported.
	public static void drawWrappedText(String string, Graphics g, int x, int y, int width, int anchor) {
		// charIndex starts the current line. spaceIndex ends the candidate segment, which grows
		// word by word until it is too wide, hits a newline or reaches the end.
		int charIndex = 0;
		int spaceIndex = 0;
		int searchIndex;
		int segmentWidth;
		int firstSpaceIndex;
		int nextSpaceIndex;
		int newLineIndex;
		Font textFont = g.getFont();
		// A null or empty string draws nothing.
		while (string != null && string.length() > 0 && charIndex < string.length()) {
			searchIndex = charIndex;
			while (spaceIndex < string.length()) {
				firstSpaceIndex = spaceIndex;
				spaceIndex = string.indexOf(' ', searchIndex);
				if (spaceIndex == -1) {//this is the case while scanning for spaces after the last space has already been found
					spaceIndex = string.length();//we update the segment width so we can take care of when the last segment (the last word) needs to be wrapped
				}
				// A newline inside the segment ends the line there. If even that part is too wide,
				// the break moves back to the previous space.
				newLineIndex = string.substring(charIndex, spaceIndex).indexOf('\n');
				nextSpaceIndex = string.substring(charIndex, spaceIndex).indexOf(' ');//space index relative to first character

				if (newLineIndex != -1) {
					spaceIndex = charIndex + newLineIndex;
					segmentWidth = textFont.substringWidth(string, charIndex, spaceIndex - charIndex);
					if (segmentWidth > width) {
						spaceIndex = firstSpaceIndex;
					}
					break;
				}
				segmentWidth = textFont.substringWidth(string, charIndex, spaceIndex - charIndex);
				if (segmentWidth <= width) { //segment of words still fits the width, look for the next space
					searchIndex = spaceIndex + 1;
				} else {
					if (nextSpaceIndex != -1) {//the segment is not the last word, go to a new line before it
						spaceIndex = firstSpaceIndex;
						break;
					} else {//the word alone does not fit the width, draw as many characters as fit and continue on the next line
						int lastChar = 1;
						// Finds the longest prefix narrower than width: the loop stops at the
						// first count that reaches width, and the decrement steps back one.
						while (textFont.substringWidth(string, charIndex, lastChar) < width) {
							lastChar++;
						}
						lastChar--;
						spaceIndex = charIndex + lastChar;
						// Both anchor values mean centered here. x is the left edge of a
						// width-wide box, and each line is offset by half the spare width: width
						// 230 and a 100 px line give x + 65.
						if (anchor == Graphics.HCENTER || anchor == (Graphics.HCENTER | Graphics.VCENTER)) {//align to center
							g.drawSubstring(string, charIndex, spaceIndex - charIndex, x + ((width - textFont.substringWidth(string, charIndex, spaceIndex - charIndex)) >> 1), y, Graphics.LEFT | Graphics.TOP);
							anchor = Graphics.HCENTER | Graphics.VCENTER;
						} else {
							g.drawSubstring(string, charIndex, spaceIndex - charIndex, x, y, anchor);
						}
						charIndex = spaceIndex;
						y += textFont.getHeight();
						// Lines below the clip are skipped, so a clip must be set before drawing.
						if (y > g.getClipY() + g.getClipHeight()) {//stop if we go beyond the clip rect
							break;
						}
						searchIndex = charIndex;
					}
				}
			}
			if (anchor == Graphics.HCENTER || anchor == (Graphics.HCENTER | Graphics.VCENTER)) {//align to center
				g.drawSubstring(string, charIndex, spaceIndex - charIndex, x + ((width - textFont.substringWidth(string, charIndex, spaceIndex - charIndex)) >> 1), y, Graphics.LEFT | Graphics.TOP);
				anchor = Graphics.HCENTER | Graphics.VCENTER;
			} else {//default is to use the given anchor
				g.drawSubstring(string, charIndex, spaceIndex - charIndex, x, y, anchor);
			}
			// The +1 skips the space or newline that ended the line.
			charIndex = spaceIndex + 1;
			y += textFont.getHeight();
			if (y > g.getClipY() + g.getClipHeight()) {//stop loop if we go beyond the clip rect
				return;
			}
		}
	}

	//returns the number of lines used when drawing a string on the given font
	public static byte countTextLines(String string, Font textFont, int width) {
		int charIndex = 0;
		int spaceIndex = 0;
		int searchIndex;
		int segmentWidth;
		int firstSpaceIndex;
		int nextSpaceIndex;
		int newLineIndex;
		byte lineCount = 0;
		while (string != null && string.length() > 0 && charIndex < string.length()) {
			searchIndex = charIndex;
			while (spaceIndex < string.length()) {
				firstSpaceIndex = spaceIndex;
				spaceIndex = string.indexOf(' ', searchIndex);
				if (spaceIndex == -1) { //this is the case while scanning for spaces after the last space has already been found
					spaceIndex = string.length(); //we update the segment width so we can take care of when the last segment (the last word) needs to be wrapped
				}
				newLineIndex = string.substring(charIndex, spaceIndex).indexOf('\n');
				nextSpaceIndex = string.substring(charIndex, spaceIndex).indexOf(' '); //space index relative to first character

				if (newLineIndex != -1) {
					spaceIndex = charIndex + newLineIndex;
					segmentWidth = textFont.substringWidth(string, charIndex, spaceIndex - charIndex);
					if (segmentWidth > width) {
						spaceIndex = firstSpaceIndex;
					}
					break;
				}
				segmentWidth = textFont.substringWidth(string, charIndex, spaceIndex - charIndex);
				if (segmentWidth <= width) { //segment of words still fits the width, look for the next space
					searchIndex = spaceIndex + 1;
				} else {
					if (nextSpaceIndex != -1) {//the segment is not the last word, go to a new line before it
						spaceIndex = firstSpaceIndex;
						break;
					} else {//the word alone does not fit the width, count the characters that fit as one line and continue
						int lastChar = 1;
						while (textFont.substringWidth(string, charIndex, lastChar) < width) {
							lastChar++;
						}
						lastChar--;
						spaceIndex = charIndex + lastChar;
						charIndex = spaceIndex;
						// Each piece of a split word counts as its own line, and scanning resumes
						// at the split point.
						searchIndex = spaceIndex;
						lineCount++;
					}
				}
			}
			lineCount++;
			charIndex = spaceIndex + 1;
		}
		return lineCount;
	}
}
