/*
 * Parses one pipe-delimited layout entry from a resource bundle into window size, position, font,
 * colors and a shape string, which the getters expose. The constructor looks up the entry by key,
 * re-decodes its text and passes it to initUI. In initUI the first token picks the type, and the
 * type decides which pipe fields come next and in what order; each field holds comma-separated
 * values. Only the fields that the chosen type reads get set, and the rest keep their defaults of
 * null or 0.
 */
package com.valredor.snmpconfig;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class LoadUI {
	private Font font;
	/**
	 * sColor and hColor are set only by EtchedBorder entries, from the third and fourth pipe
	 * fields.
	 */
	private Color sColor;
	private Color hColor;
	private Color foreColor;
	private Color backColor;
	/**
	 * xPos, yPos, width and height are always read together from one comma list, in that order.
	 */
	private int xPos;
	private int yPos;
	private int width;
	private int height;
	/**
	 * winWidth and winHeight are set only by WIN entries.
	 */
	private int winWidth;
	private int winHeight;
	/**
	 * Holds the first token of the last parsed string, or null if that string had no tokens.
	 */
	private String type;
	/**
	 * Stored as the raw field text; nothing in this class parses it further.
	 */
	private String fontShape;
	
	/**
	 * @return Returns the winWidth.
	 */
	public int getWinWidth() {
		return winWidth;
	}
	/**
	 * @return Returns the winHeight.
	 */
	public int getWinHeight() {
		return winHeight;
	}
	
	/**
	 * @return Returns the fontShape.
	 */
	public String getFontShape() {
		return fontShape;
	}
	/**
	 * @return Returns the font.
	 */
	public Font getFont() {
		return font;
	}
	/**
	 * @return Returns the sColor.
	 */
	public Color getSColor() {
		return sColor;
	}
	/**
	 * @return Returns the hColor.
	 */
	public Color getHColor() {
		return hColor;
	}
	
	/**
	 * @return Returns the foreColor.
	 */
	public Color getForeColor() {
		return foreColor;
	}
	/**
	 * @return Returns the backColor.
	 */
	public Color getBackColor() {
		return backColor;
	}
	
	/**
	 * @return Returns the xPos.
	 */
	public int getXPos() {
		return xPos;
	}
	
	/**
	 * @return Returns the yPos.
	 */
	public int getYPos() {
		return yPos;
	}
	/**
	 * @return Returns the width.
	 */
	public int getWidth() {
		return width;
	}
	/**
	 * @return Returns the height.
	 */
	public int getHeight() {
		return height;
	}
	
	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}
	
	
	/**
	 * If the key is missing or decoding fails, a message is printed and the constructor returns
	 * before initUI, so every field keeps its default and type stays null.
	 */
	public LoadUI(String window_ID, ResourceBundle msgBundle) {
		
		String inputString = null;
		String inputString_ISO = null;
		try{
			inputString =  msgBundle.getString(window_ID);
			// Turns the characters back into ISO-8859-1 bytes and decodes those bytes with the
			// platform default encoding, so multi-byte text held byte-for-byte in a properties
			// file comes out as proper characters.
			inputString_ISO = new String( inputString.getBytes("8859_1"), System.getProperty("file.encoding")); //for double-byte language
		} catch (Exception e) {
			System.out.println("Can not get String Value related to key: " + window_ID);
			return;         
		}
		
		this.initUI(inputString_ISO);  
	}
	
	/**
	 * Always returns true, even when parsing fails, so callers can spot a failure only through
	 * console output or fields left unset. On a repeated call only type is reset, and other fields
	 * keep values from earlier calls.
	 */
	public boolean initUI(String inputString) {
		type = null;
		StringTokenizer fields = null;
		try{
			fields = new StringTokenizer(inputString,"|");
			if(fields.hasMoreTokens())               
				type = fields.nextToken();  
			
			// When the input has no tokens, type is still null here and equals throws a
			// NullPointerException, which the catch below handles.
			if(type.equals("WIN")) {
				// Example: "WIN|0,0,255|400,300" gives a blue foreColor and a 400 by 300 window.
				StringTokenizer values = new StringTokenizer(fields.nextToken(),",");
				foreColor= new Color(Integer.parseInt(values.nextToken()),
					                 Integer.parseInt(values.nextToken()),
					                 Integer.parseInt(values.nextToken()));
				values = new StringTokenizer(fields.nextToken(),",");
				winWidth = Integer.parseInt(values.nextToken());
				winHeight = Integer.parseInt(values.nextToken()); 
			}  
			if(type.equals("FONT")) {
				fontShape = fields.nextToken();
				StringTokenizer values = new StringTokenizer(fields.nextToken(),",");
				// The font field is "name,style,size", with style as an int such as 0 for
				// Font.PLAIN or 1 for Font.BOLD; "Dialog,1,12" gives a bold 12-point Dialog font.
				font= new Font(values.nextToken(),Integer.parseInt(values.nextToken()),Integer.parseInt(values.nextToken()));   
			}  
			
			// A JList entry reads no fields, so only type is set.
			if(type.equals("JList")){
			}
			if(type.equals("JScrollPane")){
				StringTokenizer values = new StringTokenizer(fields.nextToken(),",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());
				
				fontShape = fields.nextToken();  
			}
			if(type.equals("EtchedBorder")){      
				// The first two fields after the type are skipped, so the colors must be in the
				// third and fourth fields.
				fields.nextToken();
				fields.nextToken();
				StringTokenizer values = new StringTokenizer(fields.nextToken(),",");
				sColor = new Color(Integer.parseInt(values.nextToken()),Integer.parseInt(values.nextToken()),Integer.parseInt(values.nextToken()));
				
				values = new StringTokenizer(fields.nextToken(),",");
				hColor = new Color(Integer.parseInt(values.nextToken()),Integer.parseInt(values.nextToken()),Integer.parseInt(values.nextToken()));  
			}
			// The field order is shape, then font, then color.
			if(type.equals("TitledBorder")){
				fontShape = fields.nextToken();
				StringTokenizer values = new StringTokenizer(fields.nextToken(),",");
				font= new Font(values.nextToken(),Integer.parseInt(values.nextToken()),Integer.parseInt(values.nextToken()));
				
				values = new StringTokenizer(fields.nextToken(),",");
				foreColor= new Color(Integer.parseInt(values.nextToken()),
					                 Integer.parseInt(values.nextToken()), 
					                 Integer.parseInt(values.nextToken())); 
			}  
			// The field order is geometry, shape, font, color, for example
			// "JButton|10,20,80,25|s|Dialog,0,12|0,0,0".
			if(type.equals("JButton")) {
				StringTokenizer values = new StringTokenizer(fields.nextToken(),",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());
				fontShape = fields.nextToken();
				values = new StringTokenizer(fields.nextToken(),",");
				font= new Font(values.nextToken(),Integer.parseInt(values.nextToken()),Integer.parseInt(values.nextToken())); 
				values = new StringTokenizer(fields.nextToken(),",");
				foreColor= new Color(Integer.parseInt(values.nextToken()),
					                 Integer.parseInt(values.nextToken()),
					                 Integer.parseInt(values.nextToken()));
				
			}     
			// A label reads geometry and shape but no font.
			if(type.equals("JLabel")){
				
				String location = fields.nextToken();
				StringTokenizer values = new StringTokenizer(location,",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());
				fontShape = fields.nextToken();  
			} 
			if(type.equals("JComboBox")) {
				StringTokenizer values = new StringTokenizer(fields.nextToken(),",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());
				fontShape = fields.nextToken();
				values = new StringTokenizer(fields.nextToken(),",");
				font= new Font(values.nextToken(),Integer.parseInt(values.nextToken()),Integer.parseInt(values.nextToken())); 
				
			}   
			// Same layout as JComboBox: geometry, shape, font.
			if(type.equals("JTextField")) {
				StringTokenizer values = new StringTokenizer(fields.nextToken(),",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());
				fontShape = fields.nextToken();
				values = new StringTokenizer(fields.nextToken(),",");
				font= new Font(values.nextToken(),Integer.parseInt(values.nextToken()),Integer.parseInt(values.nextToken()));  
			}
			
			if(type.equals("JRadioButton")) {
				StringTokenizer values = new StringTokenizer(fields.nextToken(),",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());
				fontShape = fields.nextToken();
				values = new StringTokenizer(fields.nextToken(),",");
				font= new Font(values.nextToken(),Integer.parseInt(values.nextToken()),Integer.parseInt(values.nextToken()));
			}
			// Reads geometry only, and any later fields are ignored.
			if(type.equals("JPanel")){
				StringTokenizer values = new StringTokenizer(fields.nextToken(),",");
				xPos = Integer.parseInt(values.nextToken());
				yPos = Integer.parseInt(values.nextToken());
				width = Integer.parseInt(values.nextToken());
				height = Integer.parseInt(values.nextToken());
			}
		} catch (Exception e) {
		      System.out.println("there is an error while parsing the inputString: "); 
		      System.out.println(inputString);  
		 }  
		    
		return true;
		
	}
}
