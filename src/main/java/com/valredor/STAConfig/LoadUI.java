package com.valredor.STAConfig;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * This is a UI Component Loader. It sets up all UI Display <br>
 * characteristics, i.e. colors, fonts.
 */
public class LoadUI {
	/**
	 * Every field keeps its Java default (null or 0) until initUI sets it, and each UI type fills
	 * only its own subset, so a getter for a field that type does not set returns null or 0.
	 */
	private Font font;

	private Color sColor;

	private Color hColor;

	private Color foreColor;

	private Color backColor;

	private int xPos;

	private int yPos;

	private int width;

	private int height;

	private int winWidth;

	private int winHeight;

	private String type;

	private String fontShape;

	public int getWinWidth() {
		return winWidth;
	}

	public int getWinHeight() {
		return winHeight;
	}

	public String getFontShape() {
		return fontShape;
	}

	public Font getFont() {
		return font;
	}

	public Color getSColor() {
		return sColor;
	}

	public Color getHColor() {
		return hColor;
	}

	public Color getForeColor() {
		return foreColor;
	}

	public Color getBackColor() {
		return backColor;
	}

	public int getXPos() {
		return xPos;
	}

	public int getYPos() {
		return yPos;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getType() {
		return type;
	}

	/**
	 * This is a constructor
	 * 
	 * @param key
	 *            the resource key of the UI description
	 * @param res
	 *            the resource bundle to read it from
	 */
	public LoadUI(String key, ResourceBundle res) {
		// If the key is missing or the value cannot be converted, the error is printed and initUI
		// is never called, so every getter returns null or 0.
		String inputValue = null;
		String newValue = null;
		try {
			inputValue = res.getString(key);
			// A properties-based ResourceBundle reads files as ISO-8859-1; turning the value back
			// into those bytes and decoding them with the platform encoding lets the file hold
			// text in the platform's own encoding. Characters above U+00FF do not survive this
			// round trip.
			newValue = new String(inputValue.getBytes("8859_1"), System.getProperty("file.encoding"));
		} catch (Exception e) {
			System.out.println("Can not get String Value related to key: " + key);
			return;
		}
		initUI(newValue);
	}

	/**
	 * The initUI method behaves in different ways based on the arguments
	 * <dl>
	 * <dt><b>argument:</b></dt>
	 * <dd>java.lang.String inputString</dd>
	 * </dl>
	 * Parsing errors are printed, not thrown.
	 */
	public boolean initUI(String inputString) {
		// returnCode is never cleared, so the result is always true, even after a parsing error.
		boolean returnCode = true;
		String uiType = null;
		String temp = null;
		try {
			// The input is TYPE|field|field..., with commas inside a field. For example,
			// "JButton|10,20,80,25|shape|Dialog,1,12|0,0,255" gives x 10, y 20, width 80, height
			// 25, a 12-point font with style 1 (Font.BOLD) and foreColor 0,0,255. StringTokenizer
			// drops empty tokens, so "a||b" yields two fields and every later field shifts left.
			StringTokenizer uiInfoElement = new StringTokenizer(inputString, "|");
			StringTokenizer values = null;
			StringTokenizer size = null;
			if (uiInfoElement.hasMoreTokens()) // get UI type
				uiType = type = uiInfoElement.nextToken();

			// An empty or delimiter-only input leaves uiType null, so this equals call throws a
			// NullPointerException, which the catch prints.
			if (uiType.equals("WIN")) {
				// get ForeGround Color (WIN)
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				// Each component must be 0 to 255; an out-of-range value makes the Color
				// constructor throw IllegalArgumentException, which the catch prints.
				int red = Integer.parseInt(values.nextToken());
				int green = Integer.parseInt(values.nextToken());
				int blue = Integer.parseInt(values.nextToken());
				foreColor = new Color(red, green, blue);
				// get winWidth and winHeight (WIN)
				temp = uiInfoElement.nextToken();
				size = new StringTokenizer(temp, ",");
				winWidth = Integer.parseInt(size.nextToken());
				winHeight = Integer.parseInt(size.nextToken());
			}

			if (uiType.equals("FONT")) {
				fontShape = uiInfoElement.nextToken();
				// get Font (FONT)
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				// The font field is name,style,size, and style follows the Font constants (0
				// plain, 1 bold, 2 italic, 3 both).
				font = new Font(values.nextToken(), Integer.parseInt(values.nextToken()), Integer.parseInt(values
						.nextToken()));
			}

			// Type names match exactly and case-sensitively; JList or an unknown type reads
			// nothing and leaves every field unchanged, with no message.
			if (uiType.equals("JList")) {

			}

			if (uiType.equals("JScrollPane")) {
				// get four elements (1 : xPos, 2 : yPos, 3 : width, 4 :
				// height)
				// and fontShape
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());
				fontShape = uiInfoElement.nextToken();
			}

			if (uiType.equals("EtchedBorder")) {
				// dump the first two, get the next one...
				uiInfoElement.nextToken();
				uiInfoElement.nextToken();
				// get element one / group one rgb
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				int red = Integer.parseInt(values.nextToken());
				int green = Integer.parseInt(values.nextToken());
				int blue = Integer.parseInt(values.nextToken());
				sColor = new Color(red, green, blue);

				// get element 2 / group 2 rgb
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				red = Integer.parseInt(values.nextToken());
				green = Integer.parseInt(values.nextToken());
				blue = Integer.parseInt(values.nextToken());
				hColor = new Color(red, green, blue);
			}

			if (uiType.equals("TitledBorder")) {
				fontShape = uiInfoElement.nextToken();
				// get font
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				font = new Font(values.nextToken(), Integer.parseInt(values.nextToken()), Integer.parseInt(values
						.nextToken()));
				// get foreColor
				temp = uiInfoElement.nextToken();
				// parse tokens with "," as recognising rgb values.
				values = new StringTokenizer(temp, ",");
				int red = Integer.parseInt(values.nextToken());
				int green = Integer.parseInt(values.nextToken());
				int blue = Integer.parseInt(values.nextToken());
				foreColor = new Color(red, green, blue);
			}

			if (uiType.equals("JButton")) {
				// get xPos, yPos and width and height
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());

				// get fontShape
				fontShape = uiInfoElement.nextToken();

				// get font (Button)
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				font = new Font(values.nextToken(), Integer.parseInt(values.nextToken()), Integer.parseInt(values
						.nextToken()));

				// get ForeGround Color (Button)
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				int red = Integer.parseInt(values.nextToken());
				int green = Integer.parseInt(values.nextToken());
				int blue = Integer.parseInt(values.nextToken());
				foreColor = new Color(red, green, blue);
			}

			if (uiType.equals("JLabel")) {
				// get xPos, yPos, width and height
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());
				fontShape = uiInfoElement.nextToken();
			}

			if (uiType.equals("JComboBox")) {
				// get xPos, yPos and width and height
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());
				// get fontShape
				fontShape = uiInfoElement.nextToken();
				// get font
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				font = new Font(values.nextToken(), Integer.parseInt(values.nextToken()), Integer.parseInt(values
						.nextToken()));
			}

			if (uiType.equals("JTextField")) {
				// get xPos, yPos, width and height
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());
				fontShape = uiInfoElement.nextToken();
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				font = new Font(values.nextToken(), Integer.parseInt(values.nextToken()), Integer.parseInt(values
						.nextToken()));
			}

			if (uiType.equals("JRadioButton")) {
				// get xPos, yPos, width and height
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());
				fontShape = uiInfoElement.nextToken();
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				font = new Font(values.nextToken(), Integer.parseInt(values.nextToken()), Integer.parseInt(values
						.nextToken()));
			}

			if (uiType.equals("JPanel")) {
				// get xPos, yPos, width and height
				temp = uiInfoElement.nextToken();
				values = new StringTokenizer(temp, ",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());
			}
		} catch (Exception e) {
			// Fields assigned before the failing token keep their new values and the rest keep
			// their old ones, so the object may be left partly set.
			System.out.println("there is an error while parsing the inputString: ");
			System.out.println(inputString);
		}
		return returnCode;
	}
}
