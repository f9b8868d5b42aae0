package com.valredor;

import CxCommon.CxConfigException;
import CxCommon.CxConfigObject;
import CxCommon.CxContext;
import CxCommon.CxHashMap;
import CxCommon.CxVector;
import CxCommon.FormatFileName;

import YKos.FSys.FDb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * The interface to the Configuration file, used to load and save CxConfigObject objects, which in
 * effect are used to manage all subsystem entries.
 */

public class WizardConfig {
	public static final java.lang.String copyrights1 = "Licensed Material - Property of Contoso Contoso(R) " +
	"WebSphere(R) Business Integration Adapters, 5724-D17. (C) Copyright Contoso Ltd. 1997-2002 - All Rights " +
	"Reserved." +
    " US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA " +
    "ADP Schedule Contract with Contoso Ltd.";
	public static final java.lang.String copyrights =
  	  "Licensed Material - Property of Contoso Contoso(R) " +
      "Fabrikam(R) Servers(R) Version 4.0.1, 5724-C10. (C) Copyright Contoso Ltd." +
      " 1997-2002 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA " +
      "ADP Schedule Contract with Contoso Ltd.";
    public static final java.lang.String copyright =
  	  "(c) Copyright Contoso Ltd. 1997-2002.";
 
  		/**
  		 * configDir maps each section name to its CxConfigObject. A repeated section header
  		 * replaces the earlier object under the same name.
  		 */
  		private File configFile;
		private CxHashMap  configDir;
		
		// new line separator
		public static String NEWLINE = System.getProperty("line.separator");

		/**
		 * Holds the last section whose name contains m_inSubSystemName. It stays null if no
		 * section matches or if the one-argument constructor was used.
		 */
		public String m_strSubSystemName;
		private String m_inSubSystemName;
		//*********************************
		//* constructor - Open the specified file and do some basic processing.
		//*********************************
		/**
		* Constructor - Open the specified file and do some basic processing
		*
		* @param scannedFile Reference to the configuration file
		* @exception CxConfigException
		*/
		public WizardConfig(File scannedFile) throws CxConfigException
		{
		   configFile = scannedFile;
		   configDir = new CxHashMap();

			// Messaging must exist before reading, because every parse error is built through
			// CxContext.msgs. If user.home is unset, the file goes in user.dir.
			if (CxContext.msgs == null) 
			{
				String file = 
					System.getProperty("user.home", System.getProperty("user.dir"))
					+ File.separator+"InterchangeSystem.txt";
				CxContext.setGlobalMessaging(file, "");
				
			}

		   readConfigFile(scannedFile.getAbsolutePath());
		}

		/**
		* Constructor - Open the specified file and do some basic processing
		*
		* @param scannedFile Reference to the configuration file
		* @param subSystemToLookFor the substring of the subsystem name to look for (case sensitive)
		* @exception CxConfigException
		*/
		public WizardConfig(File scannedFile,String subSystemToLookFor) throws CxConfigException
		{
		   configFile = scannedFile;
		   m_inSubSystemName = subSystemToLookFor;
		   configDir = new CxHashMap();

			if (CxContext.msgs == null) 
			{
				String file = System.getProperty("user.home", System.getProperty("user.dir"))
					+ File.separator+"InterchangeSystem.txt";
				CxContext.setGlobalMessaging(file, "");
				
			}

		   readConfigFile(scannedFile.getAbsolutePath());
		}

		//*********************************
		//* readConfigFile - Read the contents of the configuration file and use it to populate
		//*                  the directory.
		//*********************************

		private void  readConfigFile(String currFile) throws CxConfigException
		{
			// collect all of the name/value pairs from the configuration file
			// into objects providing easy handling
		   String line;
		   FileInputStream fin;
		   CxVector msgParms = null;
		   BufferedReader inFile = null;
		   CxConfigObject configObj = null;
		   int lineNumber = 1;

		   try {
		      // allow relative or absolute path names
		      String localName = FormatFileName.getLocalFileName(currFile);
		      fin = new FileInputStream(localName);
		      inFile = new BufferedReader( new InputStreamReader(fin) );
		      line = null;
		   
		      msgParms = null;
		   
				try
				{
			     // Process the entire file, one line at a time
					while( null != (line = inFile.readLine()) )
					{
					   // see if this is a [...] section line
					   StringTokenizer exp = new StringTokenizer(line, "[", true);
					   // An empty line gives no tokens and is skipped, but lineNumber still
					   // advances so later error messages point at the right line.
					   if (exp.hasMoreTokens())
					   {
					     String firstSignificant = exp.nextToken();
					     if (firstSignificant.compareTo("[") == 0)
					     {
							 String objectName =  getToken(exp);
					         objectName = getSubsystemName(objectName);

							if (m_inSubSystemName != null && 
								 objectName.indexOf(m_inSubSystemName)!=-1) 
							{
								m_strSubSystemName = objectName;
						
							}
					       //add it to configDir
					       configObj = new CxConfigObject(objectName);
					       configDir.put(objectName, configObj);
					     }

					     else if (!line.startsWith("#")) {
					      // an attribute line must follow a section header
					     if (configObj == null) {
								 msgParms = new CxVector(3);
								 msgParms.addElement(currFile);
								 msgParms.addElement(Integer.toString(lineNumber));
								 msgParms.addElement(line);
								  
							     throw new CxConfigException (CxContext.msgs.generateMsg(11,7,msgParms));
					      }

					     // Confirm that the line is not blank ( contains only whitespace )
					     StringTokenizer exp2 = new StringTokenizer(line);
					     if (exp2.hasMoreTokens())
					     {
					       String firstString =  exp2.nextToken();
					       if (firstString.equals("#"))
					       {
					         //treats as comments
					       } else {
					       
					         // If line contains attribute data then process it as such
					         setAttributes(line, configObj);
					       }
					     }
					   }
					  }
					   lineNumber++;

					}
					
				} // try
				catch (CxConfigException e) 
				{	  
						msgParms = new CxVector(3);
						msgParms.addElement(currFile);
						msgParms.addElement(Integer.toString(lineNumber));
						msgParms.addElement(line);
				   
						
				   throw new CxConfigException (CxContext.msgs.generateMsg(11,7,msgParms));
				}
				finally
				{
					fin.close();
				}
		}
		
	     catch (IOException ex) {
					   // Open and read failures are reported as message 12 with the file name and
					   // the IOException text.
					   throw new CxConfigException (CxContext.msgs.generateMsg(12,7,currFile,ex.toString()));
	      }

		}
		
		
		public File getConfigFile() {
			return configFile;
		}

	    public void setConfigFile(File configFile ) {
	        this.configFile = configFile;
	    }
	
		//*********************************
		//* getSubsystemName - 1) Extract subsystem name from its syntax in the configuration
		//*                      file and 2) confirm it's format.
		//*                    Note: This is the name of the object and when it is referenced.
		//*********************************

		private String  getSubsystemName(String uncheckedName) throws CxConfigException
		{
		  // A section name may be followed only by whitespace after "]". "Sub" with no "]" or
		  // "Sub] x" both throw.
		  StringTokenizer exp = new StringTokenizer(uncheckedName, "]", true);
		  String objectName = getToken(exp).trim();
		  if (getToken(exp).compareTo("]") != 0) { throw new CxConfigException(); }
		  if ( exp.hasMoreTokens() && exp.nextToken().trim().length() > 0) { throw new CxConfigException(); }

		  return objectName;
		}

		//*********************************
		//* getToken - Obtain a token from a line
		//*********************************
		private String getToken(StringTokenizer exp) throws CxConfigException
		{
		  if (exp.hasMoreTokens())
		  {
		    return exp.nextToken();
		  }
		  throw new CxConfigException();
		}

		//*********************************
		//* setAttributes - process the end of a line for name/value information. Subsystem
		//*                 logic is not duplicated or visible in this module.
		//*********************************
		private void setAttributes(String dataLine, CxConfigObject configObj) throws CxConfigException
		{
		  // The name is everything before the first "=". A line with no "=" throws because there
		  // is no operator token.
		  StringTokenizer exp = new StringTokenizer(dataLine, "=", true);

		  boolean encryptFlag=false;
		  String name = null; 
		  String operator = null;
		  String value = null;
           int idx = -1;
		   name = getToken(exp);
		   operator = getToken(exp);
			idx = name.length()-1;
		  // This is true only when the first "*" is the last character of the name. The cut also
		  // drops the character just before "*", which matches the "name *= value" form that
		  // update writes. For example, "PASSWORD *" becomes "PASSWORD".
		  if ( idx == name.indexOf("*")) {
			// name is encrypted
			encryptFlag = true;
			name = name.substring(0, idx-1);
		  }

		  // ensure that the attribute name does not contain extraneous information
		  String cleanName = name.trim();

		  // the second token must be the "=" operator
		  if (operator.compareTo("=") != 0) { throw new CxConfigException(); }

		// The value is everything after the first "=", trimmed, so values may contain "=". For
		// example, "URL = a=b" yields "a=b".
		value = dataLine.substring(dataLine.indexOf("=")+1).trim();
		if (encryptFlag) 
			configObj.setEncryptedAttrNameValue(cleanName, value, encryptFlag);
		else
			configObj.setAttrNameValue(cleanName, value);

		}


		/**
		 * getAttr - Return the attribute enumeration of certain object.
		* @param ObjectId Name of the subsystem.
		* @exception CxConfigException
		*/
		public Enumeration getAttrs(String ObjectId) throws CxConfigException
		{
			CxConfigObject keyObj = (CxConfigObject)configDir.get(ObjectId);
			if (keyObj == null)
			{
				throw new CxConfigException(CxContext.msgs.generateMsg(10,7,ObjectId));
			} else {
				return keyObj.getAttrs();
			}
		}

		/**
		 * Returns null, never an exception, when either the section or the attribute cannot be
		 * read.
		 */
		public String getAttrValue(String ObjectId, String AttrId)
		{
			// assuming this attribute is not encrypted
			CxConfigObject keyObj = (CxConfigObject)configDir.get(ObjectId);
			String value = null;
			if (keyObj == null)
			{
				return null;
			} else {
				try {
				value =  keyObj.getAttrValue(AttrId);
				}
				catch (CxConfigException cce) {
					return null; 
				} catch (NullPointerException npe) {
					return null; 
				}
				return value;
			}
		}
		/** 
		 * getAttrValue
		 * @param ObjectId Name of the subsystem section
		 * @param AttrId Name of the attribute
		 * @param decrypt True decrypts attribute value, False otherwise
		 * @return String value of attribute specified
		 */
		public String getAttrValue(String ObjectId, String AttrId, boolean decrypt) 
		{
			CxConfigObject keyObj = (CxConfigObject)configDir.get(ObjectId);
			String value = null;
			if (keyObj == null)
			{
				return null;
			} else {
				try {
				value =  keyObj.getAttrValue(AttrId, decrypt);
				}
				catch (CxConfigException cce) {
					return null; 
				} catch (NullPointerException npe) {
					return null; 
				}
			}
			return value;
		}

		/**
		 * removeAttrValue
		 * 		Removes a value from the hashtable
		 * @param ObjectId Name of the subsystem section
		 * @param AttrId Name of the attribute
		 */
		public void removeAttrValue(String ObjectId, String AttrId) throws CxConfigException 
		{
			CxConfigObject keyObj = (CxConfigObject)configDir.get(ObjectId);
			if (keyObj == null)
			{
				throw new CxConfigException(CxContext.msgs.generateMsg(10,7,ObjectId));
			}
			keyObj.removeAttrNameValue(AttrId);
		}

		public boolean isEncrypted(String ObjectId, String AttrId) throws CxConfigException 
		{
			CxConfigObject keyObj = (CxConfigObject)configDir.get(ObjectId);
			boolean retval = false;
			if (keyObj == null)
			{
				throw new CxConfigException(CxContext.msgs.generateMsg(10,7,ObjectId));
			} 
			retval = keyObj.isEncrypted(AttrId);
			return retval;
	   }
		
		/**
		 * setEncryptedAttrValue
		 * 	Sets an attribute value in the hashtable, same as setAttrValue but adds 
		 * encryption methods
		 *	@param ObjectId Name of the subsystem section
		 * @param AttrId Name of the attribute
		 * @param Value Value of the attribute to set to
		 */
		public void setEncryptedAttrValue(String ObjectId, String AttrId, String Value) throws CxConfigException 
		{
			// set this attribute to be encrypted upon save
			CxConfigObject keyObj = (CxConfigObject)configDir.get(ObjectId);
			if (keyObj == null)
			{
			throw new CxConfigException(CxContext.msgs.generateMsg(10,7,ObjectId));

			}
			keyObj.setEncryptedAttrNameValue(AttrId, Value, true);
		}
		
		//*********************************
		//* setAttrValue
		//* This function is used to set an attribute in an existing object.
		//*********************************
		public void setAttrValue(String ObjectId, String AttrId, String AttrVal) throws CxConfigException
		{
			setAttrValue(ObjectId, AttrId, AttrVal, false);
		}
		
		//*********************************
		//* setAttrValue
		//* This function is used to set an attribute in an existing or new object. 
		// value is forced.
		//*********************************
		public void setAttrValue(String ObjectId, String AttrId, String AttrVal, boolean forced) throws CxConfigException
		{
			CxConfigObject keyObj = (CxConfigObject)configDir.get(ObjectId);
			if (keyObj == null)
			{
				if (forced) {
					keyObj = new CxConfigObject(ObjectId);
					configDir.put(ObjectId, keyObj);
				}
				else 
					throw new CxConfigException(CxContext.msgs.generateMsg(10,7,ObjectId));
			}
			keyObj.setAttrNameValue(AttrId, AttrVal);
		}

		/**
		 * Moves the current file to the first unused name of the form <name>.bak, <name>1.bak,
		 * <name>2.bak, and so on. For example, /x/cfg.txt goes to /x/cfg.bak, or /x/cfg1.bak if
		 * that already exists. A failed rename is not reported, because renameTo only returns
		 * false.
		 */
		private void backupConfigFile() 
		{
			if (configFile == null) return;
            try {
				String strFileName = configFile.getAbsolutePath();
				int indexOfDot = strFileName.lastIndexOf('.');
				String newBackupFileName=null;
				if (indexOfDot == -1) {
					newBackupFileName = configFile.getAbsolutePath();
				} else {
					newBackupFileName = strFileName.substring(0, indexOfDot);
				}
				File backupFile = new File(newBackupFileName + ".bak");
				int backcount = 0;
				// find an unused backup name: <name>.bak, <name>1.bak, <name>2.bak, ...
				while (backupFile.exists())	{
					backupFile = new File(newBackupFileName
							+ Integer.toString(++backcount) + ".bak");					
				}
				File currConfig =
					new File(configFile.getAbsolutePath());
				if (backupFile != null) {
					currConfig.renameTo(backupFile);
				}
            }
			catch (Exception ex) {							
				JOptionPane.showMessageDialog(null, "Could not backup configuration.", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	
			/**
			* update - Method to update and write out the configuration file
			* @param title The text used as a header (comment) in the file when written.
			*/
			public void update(String title) throws CxConfigException
			{
				try {
					// backup old one, if possible
					backupConfigFile();
					File currConfig =
						new File(configFile.getAbsolutePath());
					if (currConfig.exists())
						currConfig.delete();
					File newConfig =
						new File(configFile.getAbsolutePath());						
					FileOutputStream out = new FileOutputStream(newConfig);

					PrintWriter p = new PrintWriter( out );
					Enumeration sections;
					CxConfigObject keyObj;
					// header
					p.println("# Fabrikam Ltd.");
					p.println("# " + title);				
					Date date = new Date();
					p.println("# Generated by updating Configuration file: " + date.toString() );
					// write each key/value pair

					// the configuration file section is written first
					p.println(NEWLINE + "[CONFIGURATION_FILE]");
					String installId = getAttrValue("CONFIGURATION_FILE", "INSTALLID");
					if (installId != null) {
						p.println("Version = 4.0.0");						
						p.println("INSTALLID  = " + installId);
					}
					else
						  p.println("Version = 3.1.2");
					
					// Sections follow the order of configDir.elements(), not the order of the
					// original file.
					sections = configDir.elements();				
					while (sections.hasMoreElements() ){
						keyObj = (CxConfigObject) sections.nextElement();
						if ( keyObj.getName().equals("CONFIGURATION_FILE") ) continue;
						p.println(NEWLINE + "[" + keyObj.getName() + "]");
						Enumeration attrNames = keyObj.getAttrs();
						
						// need to get actual value and save out
						
						while (attrNames.hasMoreElements() ) {
							try {
							String attrName = (String) attrNames.nextElement();								
							String val = keyObj.getAttrValue(attrName, true);
							// Values "UNLIMITED", "0" (case-insensitive) and empty are dropped, so
							// after a reload those attributes are absent and reads return null.
							if (val.equalsIgnoreCase("UNLIMITED") || 
								val.equals("") || val.equalsIgnoreCase("0") )
							{
							// 0 or no value means there isn't an attribute in the 	
							// file
							} else {
								// if encrypted
								if ( keyObj.isEncrypted(attrName) ) {
									// Uses the "*=" form that setAttributes recognises as
									// encrypted on the next read.
									p.println(attrName + " *= " + keyObj.getAttrValue(attrName, true));
								}
								else
								p.println( attrName + " = " + val);
							}
								
							} catch (Throwable t) {
								FDb.printf(2, this, t);
							}
						}						
					}				
					p.flush();
					p.close();				
					out.close();
					// PrintWriter keeps its write errors to itself until asked.
					if (p.checkError())
						throw new IOException("could not write " + newConfig);
				}// try
				catch (Exception ex) {							
					JOptionPane.showMessageDialog(null, "Could not update configuration.", "Error", JOptionPane.ERROR_MESSAGE);
					// the caller learns that nothing was saved
					throw new CxConfigException(ex.toString());
				}
			}
   		
	
	} // class
