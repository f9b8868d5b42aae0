/*
 * Holds the settings for one named agent: gateway name, delivery transport, listener port, gateway
 * URL, log and trace destinations, security options and DMZ and port settings. It also keeps flags
 * for whether the settings were modified or configured. Fields start from the package-level
 * defaults, and setDefaultConfig puts only six of them back. setWizardConfig loads a WizardConfig
 * from a file and leaves it null on failure, so getWizardConfig can return null. Setters store
 * values without checks and never touch the modified flag, so callers must set it themselves.
 */
package com.valredor.STAConfig;

import CxCommon.CxConfigException;

import com.valredor.WizardConfig;

import java.io.File;

public class STAConfig {
	public static final String copyrights1 = "Licensed Material - Property of Acme " + 
										"Acme(R) WebSphere(R) Business Integration Adapters, 5724-D17. " +
										"(C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. " + 
										"US Government Users Restricted Rights - Use, duplication or" + 
										"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	public static final String copyrights = "Licensed Material - Property of Acme " + "Acme(R) ValreDor(R) Servers(R) Version 4.0.1, 5724-C10. " +
					    "(C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. " + 
					    "US Government Users Restricted Rights - Use, duplication or" +
					    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	public static final String copyright = "(c) Copyright Acme Corporation 1997-2002.";

	static final String GATEWAY_NAME = "CWGateway";
	static final String LISTENER_PORT = "80";
	static final String GATEWAY_URL = "http://gateway.example:80";
	static final String LOG_FILE = "STDOUT";
	static final String TRACE_FILE = "STDOUT";
	/**
	 * HTTP and HTTPS are the codes held in deliveryTransport; setDeliveryTransport accepts any
	 * int, so other values can be stored.
	 */
	static final int HTTP = 0;
	static final int HTTPS = 1;
	/**
	 * YES is 0 and NO is 1, the codes held in allowAnonConnect, which starts as NO.
	 */
	static final int YES = 0;
	static final int NO = 1;

	private WizardConfig wizardConfig = null;
	private String agentName = null;
	private String agentConfigFile = null;

	private String gwName = GATEWAY_NAME;
	private int deliveryTransport = HTTP;

	private String listenerPort = LISTENER_PORT;
	private String gatewayURL = GATEWAY_URL;

	private String agentLogFile = LOG_FILE;
	private String agentTraceFile = TRACE_FILE;

	/**
	 * The security trace level is kept as a string, starting at "0".
	 */
	private String securityTraceLevel = "0";
	private int allowAnonConnect = NO;
	/**
	 * dirCertificates and the fields below it through orbAgentIP start null and stay null until
	 * their setters are called.
	 */
	private String dirCertificates = null;

	private boolean usingDMZ = false;
	private String poaPort = null;
	private String orbAgentPort = null;
	private String orbAgentIP = null;

	/**
	 * These flags change only through their setters; no other method here sets them.
	 */
	private boolean m_modified = false;
	private boolean m_configured = false;
	private boolean m_bIsSTAConn = false;

	/**
	 * Only the name is set here; agentConfigFile and wizardConfig stay null until they are set.
	 */
	public STAConfig(String name) {
		agentName = name;
	}

	/**
	 * Restores gateway, transport, port, URL, log and trace to the class defaults; security, DMZ,
	 * port and flag fields keep their current values.
	 */
	public void setDefaultConfig() {
		gwName = GATEWAY_NAME;
		deliveryTransport = HTTP;
		listenerPort = LISTENER_PORT;
		gatewayURL = GATEWAY_URL;
		agentLogFile = LOG_FILE;
		agentTraceFile = TRACE_FILE;
	}

	/**
	 * Any earlier WizardConfig is replaced; if loading throws CxConfigException, the reference
	 * becomes null and the formatted message goes to standard output.
	 */
	public void setWizardConfig(File config) {
		try {
			wizardConfig = new WizardConfig(config);
		} catch (CxConfigException e) {
			wizardConfig = null;
			System.out.println(e.getFormattedMessage());
		}
	}

	public boolean isModified() {
		return m_modified;
	}

	public void setIsConfigured(boolean bval) {
		m_configured = bval;
	}

	public boolean isConfigured() {
		return m_configured;
	}

	public void setIsModified(boolean bval) {
		m_modified = bval;
	}

	public boolean isSTAConn() {
		return m_bIsSTAConn;
	}

	public void setIsSTAConn(boolean bval) {
		m_bIsSTAConn = bval;
	}

	/**
	 * Returns null if no file was loaded or the last load failed.
	 */
	public WizardConfig getWizardConfig() {
		return wizardConfig;
	}

	public void setAgentName(String value) {
		agentName = value;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentConfigFile(String value) {
		agentConfigFile = value;
	}

	public String getAgentConfigFile() {
		return agentConfigFile;
	}

	public void setGwName(String value) {
		gwName = value;
	}

	public String getGwName() {
		return gwName;
	}

	/**
	 * Expected to be HTTP or HTTPS, but any int is stored.
	 */
	public void setDeliveryTransport(int value) {
		deliveryTransport = value;
	}

	public int getDeliveryTransport() {
		return deliveryTransport;
	}

	public void setListenerPort(String value) {
		listenerPort = value;
	}

	public String getListenerPort() {
		return listenerPort;
	}

	public void setGatewayURL(String value) {
		gatewayURL = value;
	}

	public String getGatewayURL() {
		return gatewayURL;
	}

	public String getAgentLogFile() {
		return agentLogFile;
	}

	public void setAgentLogFile(String value) {
		agentLogFile = value;
	}

	public String getAgentTraceFile() {
		return agentTraceFile;
	}

	public void setAgentTraceFile(String value) {
		agentTraceFile = value;
	}

	public void setSecurityTraceLevel(String value) {
		securityTraceLevel = value;
	}

	public String getSecurityTraceLevel() {
		return securityTraceLevel;
	}

	/**
	 * Expected to be YES or NO, but any int is stored.
	 */
	public void setAllowAnonConnect(int value) {
		allowAnonConnect = value;
	}

	public int getAllowAnonConnect() {
		return allowAnonConnect;
	}

	public void setDirCertificates(String value) {
		dirCertificates = value;
	}

	public String getDirCertificates() {
		return dirCertificates;
	}

	/**
	 * Stored on its own; nothing here ties it to the POA or ORB agent fields.
	 */
	public void setUsingDMZ(boolean value) {
		usingDMZ = value;
	}

	public boolean isUsingDMZ() {
		return usingDMZ;
	}

	public void setPoaPort(String value) {
		poaPort = value;
	}

	public String getPoaPort() {
		return poaPort;
	}
	
	public void setOrbAgentPort(String value) {
		orbAgentPort = value;
	}

	public String getOrbAgentPort() {
		return orbAgentPort;
	}

	public void setOrbAgentIP(String value) {
		orbAgentIP = value;
	}

	public String getOrbAgentIP() {
		return orbAgentIP;
	}
}
