/*
 * Lists the agents found in the ODA folder under m_CWDir, shows whether each is registered with
 * the local OAD, and lets the user register or unregister the selected agents. At startup, main
 * reads settings from ODAConfig.ini. The constructor then builds the list by reading each agent's
 * start script and asking the OAD for that agent's status. The display strings in agentListModel
 * and the ODAAgent records in m_agents share indices, and the class path text and radio buttons
 * show the agent at currAgentIndex. The ORB and the bound OAD are static, created on first use,
 * and shared by the status, register and unregister calls.
 */
package com.valredor.ODAConfig;

import CxCommon.Activation.ActivationException;

import YKos.FSys.FDb;
import YKos.FSys.FFileFilter;
import YKos.afc.TApplication;
import YKos.afc.TDialog;
import YKos.afc.TProperties;

import com.valredor.Enc.Enc;
import com.inprise.vbroker.Activation.DuplicateEntry;
import com.inprise.vbroker.Activation.InvalidPath;
import com.inprise.vbroker.Activation.NotRegistered;
import com.inprise.vbroker.Activation.OAD;
import com.inprise.vbroker.Activation.OADHelper;
import com.inprise.vbroker.extension.CreationImplDef;
import com.inprise.vbroker.extension.Policy;

import java.awt.AWTEvent;
import java.awt.Component;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public class ODAConfig extends TDialog
{
  public String copyrights;
  public Enc    oda;

  private static Enc    odas;

  public static final String m_RezID = "Rez/OADConfig";
  /**
   * Suffixes, read through oda.hardcode, that are appended to an agent name in the list to show
   * its OAD state.
   */
  public String REGISTERED;
  public String UNREGISTERED;

  /**
   * Settings loaded from ODAConfig.ini in the working directory; main flushes them after the
   * dialog closes.
   */
  public static TProperties s_Prop = null;

  /**
   * Display text per agent; entry i belongs to the ODAAgent at index i of m_agents, because
   * initializeAgents adds to both in the same pass.
   */
  private DefaultListModel agentListModel = new DefaultListModel();
  private ArrayList m_agents = new ArrayList();
  private JList m_agentList = new JList();
  private JTextArea classPathText = new JTextArea();

  private static ORB orb;
  /**
   * Lock held around each OAD register or unregister call together with the update of the agent's
   * flags, so the two change as one step.
   */
  private Object activationSemaphore = new Object();
  private String localMachine = null;
  /**
   * Index of the agent whose class path and register choice the controls currently show; edits are
   * saved back to this agent before it changes.
   */
  private int currAgentIndex = 0;

  /**
   * Base folder taken from user.home, or user.dir when that is unset; the lib jars and the ODA
   * agent folders are located under it.
   */
  private static String m_CWDir = null;
  private static String m_ODADir = null;

  /**
   * Cached OAD reference; getOAD returns it unchanged once set, so every later status, register
   * and unregister call uses the first successful binding.
   */
  private static OAD oad = null;

  /**
   * Checks the Java version, loads the ini settings and debug levels, sets the folders, then shows
   * the dialog modally. After the dialog returns, it saves settings and exits with code 0.
   */
  public static void main(String[] args)
  {
    odas = new Enc();

    // A plain string comparison of the version property; when it sorts before "1.1.2" a message is
    // printed and the process exits with -1.
    if (System.getProperty("java.version").compareTo("1.1.2") < 0)
    {
      System.out.println(odas.hardcode("ODA_java2"));
      System.exit(-1);
    }

    String workDir = System.getProperty("user.dir");
    s_Prop = new TProperties(workDir + File.separator + "ODAConfig.ini");

    FDb.m_OutLevel = s_Prop.getInt("FDB_Level", 0);
    FDb.m_Verbose = s_Prop.getBool("FDB_Verbose", false);
    FDb.m_Debug = s_Prop.getBool("FDB_Debug", false);

    m_CWDir = System.getProperty("user.home", System.getProperty("user.dir"));
    m_ODADir = m_CWDir + File.separator + "ODA";

    // Passing null gives the dialog no owner component; doModal returns only after the dialog
    // ends, for example through OnID_EXIT.
    TDialog d = new ODAConfig(null);
    d.doModal();

    s_Prop.flush();
    System.exit(0);
  }

  /**
   * Loads the dialog layout from m_RezID and reads its texts, then wires the buttons to their
   * handlers. It places the agent list and class path editor into their scroll panes and fills
   * them with the found agents.
   */
  public ODAConfig(Component c)
  {
    super(c, m_RezID);

    oda  = new Enc();
    oda.getResource("ODAConfig");

    copyrights = oda.hardcode("copyrights");
    REGISTERED = oda.hardcode("ODA_registered");
    UNREGISTERED = oda.hardcode("ODA_unregistered");

    // Each control ID is bound to a handler method given by name, so renaming a handler also means
    // changing the string here.
    connectControl("ID_REGISTER_OAD", "OnID_REGISTER_OAD");
    connectControl("ID_NOREGISTER_OAD", "OnID_NOREGISTER_OAD");
    connectControl("ID_FILE", "OnID_FILE");
    connectControl("ID_APPLY", "OnID_APPLY");
    connectControl("ID_EXIT", "OnID_EXIT");

    JScrollPane agentScrollPane = (JScrollPane)getItem("AgentJScrollPane");
    JScrollPane classpathScrollPane = (JScrollPane)getItem("ID_TEXTSCROLL");
    classpathScrollPane.setOpaque(true);
    agentScrollPane.setOpaque(true);
    m_agentList.setModel(agentListModel);
    agentScrollPane.getViewport().add(m_agentList);
    classpathScrollPane.getViewport().add(classPathText);
    classPathText.setLineWrap(true);
    getItem("ID_FILE").setEnabled(false);
    // Runs before the selection listener is attached, so the setSelectedIndex(0) inside it does
    // not call agentList_valueChanged while the lists are still being built.
    initializeAgents();
    m_agentList.addListSelectionListener
    (
      new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent e)
        {
          agentList_valueChanged(e);
        }
      }
    );
  }

  /**
   * Handles the Register radio button: it clears the other button and enables class path editing.
   * initializeUI and agentList_valueChanged call it with null to show an agent's register flag.
   */
  public void OnID_REGISTER_OAD(AWTEvent e)
  {
    ((JRadioButton)getItem("ID_NOREGISTER_OAD")).setSelected(false);
    classPathText.setEnabled(true);
    ((JRadioButton)getItem("ID_REGISTER_OAD")).setSelected(true);
  }

  /**
   * Handles the No register radio button: it clears the Register button and disables the class
   * path editor, since the path is only used when registering.
   */
  public void OnID_NOREGISTER_OAD(AWTEvent e)
  {
    ((JRadioButton)getItem("ID_REGISTER_OAD")).setSelected(false);
    classPathText.setEnabled(false);
    ((JRadioButton)getItem("ID_NOREGISTER_OAD")).setSelected(true);
  }

  private void UpdateAgentList(String fileName)
  {
    String line = null;
    String agentClassName = null;
    String agentSuffix = null;
    File f = new File(fileName);
    ODAAgent agent = new ODAAgent();
    agent.startFile = f.getAbsolutePath();
    try (RandomAccessFile raf = new RandomAccessFile(f,"r"))
    {
      // read the start script up to the AGENTCLASS= line
      // Reads until an AGENTCLASS= line. If the file ends first, readLine returns null, and the
      // exception is caught below with agent.agent and agent.agentClass left null.
      while(true)
      {
         line = raf.readLine();
         if(line.indexOf("AGENTNAME=") != -1)
         {
           agentSuffix = line.substring(line.lastIndexOf("=")+1,line.length());
           agent.agentName = localMachine+"_"+agentSuffix;
           agentListModel.addElement(agent.agentName);
         }

         if(line.indexOf("AGENTCLASS=") != -1)
         {
           agentClassName = line.substring(line.lastIndexOf("=")+1,line.length());
           break;
         }
      }

      agent.agent = agentSuffix + "ODA.jar";
      agent.agentClass = agentClassName;
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    String libPath = m_CWDir + File.separator + "lib" + File.separator;
    agent.agentClassPath =
              libPath + "rt.jar" + System.getProperty("path.separator") +
              libPath + "xwbase.jar" + System.getProperty("path.separator") +
              libPath + "xwsqlserver.jar" + System.getProperty("path.separator") +
              libPath + "xwutil.jar" + System.getProperty("path.separator") +
              libPath + "spy" + File.separator + "lib" + File.separator + "spy.jar" + System.getProperty("path.separator") +
              libPath + "xerces.jar" + System.getProperty("path.separator") +
              libPath + "jdom.jar" + System.getProperty("path.separator") +
              libPath + "CwODK.jar" + System.getProperty("path.separator") +
              libPath + "classes12_01.zip" + System.getProperty("path.separator") +
              libPath + "ValreDor.jar" + System.getProperty("path.separator") +
              libPath + "vbjorb.jar" + System.getProperty("path.separator") +
              m_CWDir + File.separator + "ODA" + File.separator + agentSuffix + File.separator + agent.agent;

    m_agents.add(agent);
  }

  /**
   * Saves the controls into the agent at currAgentIndex, then registers or unregisters every
   * selected agent according to its own register flag. For each agent it updates that agent's list
   * entry with its new state.
   */
  public void OnID_APPLY(AWTEvent e)
  {
    // With no agents, m_agents.get would throw, so there is nothing to apply.
    if (m_agents.isEmpty())
      return;
    ODAAgent a = (ODAAgent)m_agents.get(currAgentIndex);
    a.setAgentClassPath(classPathText.getText());
    JRadioButton register = (JRadioButton)getItem("ID_REGISTER_OAD");
    JRadioButton noRegister = (JRadioButton)getItem("ID_NOREGISTER_OAD");
    a.setRegister(register.isSelected());
    // Several agents may be selected; an agent other than the current one uses the class path and
    // register flag stored earlier, not the values now in the controls.
    int selectedAgentIndices [] = m_agentList.getSelectedIndices();

    for(int i = 0; i < selectedAgentIndices.length; i++)
    {
      ODAAgent agent = (ODAAgent)m_agents.get(selectedAgentIndices[i]);

      try
      {
        // Register and unregister flip both flags on success, so pressing Apply again on the same
        // agent does the opposite action.
        if(agent.getRegister())
          oadRegister(agent);
        else
          oadUnregister(agent);

        String registeredStatus;
        // The buttons follow the current agent a, not the loop's agent, and show a.register
        // after the call above may have changed it, as initializeUI does.
        register.setSelected(a.register);
        noRegister.setSelected(!a.register);

        if(agent.isRegistered)
          registeredStatus = REGISTERED;
        else
          registeredStatus = UNREGISTERED;

        // Example: an agent named host_Foo that is now registered gets the text host_Foo followed
        // by REGISTERED at its own list index.
        agentListModel.setElementAt(agent.agentName + registeredStatus,selectedAgentIndices[i]);
      }
      catch(Exception ex)
      {
        // A failure for one agent only shows an error box; the loop goes on with the remaining
        // selected agents.
        JOptionPane.showMessageDialog(null,ex.getMessage(),oda.hardcode("ODA_err"),JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Ends the modal dialog with "OK", which lets main continue to flush the settings and exit.
   */
  public void OnID_EXIT(AWTEvent e)
  {
    end("OK");
  }

  /**
   * Scans each subfolder of m_ODADir except "messages" for a start script, reads the agent name
   * and class from it, and asks the OAD for its status. It builds the class path and adds the
   * agent to both lists.
   */
  private void initializeAgents()
  {
    try
    {
      localMachine = InetAddress.getLocalHost().getHostName();
    }
    catch( Exception e )
    {
      // Without a host name, agent names start with just "_".
      localMachine = "";
    }

    File odaDir = new File(m_ODADir);
    // listFiles returns null when m_ODADir is missing or not a directory: then there are no agents.
    File fileList[] = odaDir.listFiles();
    if (fileList == null)
      fileList = new File[0];

    for (int i=0; i<fileList.length; i++)
    {
      String dirName = fileList[i].getName();
      if (dirName.equalsIgnoreCase("messages"))
        continue;
      String line = null;
      String agentClassName = null;
      String startScript = null;
      // Example: for folder Foo the script is start_FooODA.bat on Windows and start_FooODA.sh
      // elsewhere, in m_ODADir/Foo.
      if(System.getProperty("os.name").startsWith("Windows"))
        startScript = "start_" + dirName + "ODA.bat";
      else
        startScript = "start_" + dirName + "ODA.sh";
      String fileName = m_ODADir + File.separator + dirName + File.separator + startScript;
      File f = new File(fileName);
      // Folders without a matching start script are skipped and get no list entry.
      if (!f.exists())
        continue;

      ODAAgent agent = new ODAAgent();
      agent.startFile = f.getAbsolutePath();
      try (RandomAccessFile raf = new RandomAccessFile(f,"r"))
      {
        // read the start script up to the AGENTCLASS= line
        // Reads until an AGENTCLASS= line. If the file ends first, readLine returns null, and the
        // exception is caught below, which leaves the agent out of the list.
        while(true)
        {
           line = raf.readLine();
           if(line.indexOf("AGENTNAME=") != -1)
             agent.agentName = localMachine+"_"+line.substring(line.lastIndexOf("=")+1,line.length());

           if(line.indexOf("AGENTCLASS=") != -1)
           {
             agentClassName = line.substring(line.lastIndexOf("=")+1,line.length());
             break;
           }
        }

        // The jar name is built from the folder name, e.g. Foo gives FooODA.jar, and the last
        // class path entry points at m_CWDir/ODA/Foo/FooODA.jar.
        agent.agent = dirName + "ODA.jar";
        agent.agentClass = agentClassName;
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
        continue;
      }

      // May block for up to about a minute while waiting for the OAD, once per agent that has no
      // OAD bound yet.
      agent.isRegistered = oadGetStatus(agent.agentName);
      // The default action offered is the opposite of the current state: register an unregistered
      // agent, unregister a registered one.
      agent.register = !agent.isRegistered;

      String registeredStatus;
      if(agent.isRegistered)
        registeredStatus = REGISTERED;
      else
        registeredStatus = UNREGISTERED;

      agentListModel.addElement(agent.agentName + registeredStatus);

      String libPath = m_CWDir + File.separator + "lib" + File.separator;
      // Fixed jars from m_CWDir/lib joined with the platform path separator, followed by the
      // agent's own jar; the user can edit this text before registering.
      agent.agentClassPath =
              libPath + "rt.jar" + System.getProperty("path.separator") +
              libPath + "xwbase.jar" + System.getProperty("path.separator") +
              libPath + "xwsqlserver.jar" + System.getProperty("path.separator") +
              libPath + "xwutil.jar" + System.getProperty("path.separator") +
              libPath + "spy" + File.separator + "lib" + File.separator + "spy.jar" + System.getProperty("path.separator") +
              libPath + "xerces.jar" + System.getProperty("path.separator") +
              libPath + "jdom.jar" + System.getProperty("path.separator") +
              libPath + "CwODK.jar" + System.getProperty("path.separator") +
              libPath + "classes12_01.zip" + System.getProperty("path.separator") +
              libPath + "ValreDor.jar" + System.getProperty("path.separator") +
              libPath + "vbjorb.jar" + System.getProperty("path.separator") +
              m_CWDir + File.separator + "ODA" + File.separator + dirName + File.separator + agent.agent;

      m_agents.add(agent);
    }

    // Selects the first agent; with an empty list JList ignores the index, and initializeUI
    // returns early.
    m_agentList.setSelectedIndex(0);
    currAgentIndex = 0;
    initializeUI();
  }

  /**
   * Asks the OAD whether an implementation is registered for the agent factory repository ID under
   * agentName. It returns false only on NotRegistered, and it also returns true when no OAD could
   * be bound.
   */
  public boolean oadGetStatus(String agentName)
  {
    if (orb == null)
      orb = org.omg.CORBA.ORB.init((String[])null,null);
    // wait up to 60 seconds for the OAD
    int retries = 60000;
    oad = getOAD(orb);
    // Each retry sleeps one second and takes 1000 off the budget, so at most 60 retries follow the
    // first attempt before giving up.
    while (oad == null && retries > 0)
    {
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException ignore) { }
      retries -= 1000;
      oad = getOAD(orb);
    }

    if (oad != null)
    {
      try
      {
        oad.get_status("IDL:IdlBDKStubs/IAgentFactory:1.0", agentName);
        return true;
      }
      catch(NotRegistered e)
      {
         return false;
      }
    }
    return true;
  }

  /**
   * Removes the agent's registration from the OAD. An agent that is already not registered is
   * ignored and its flags are left as they were. Other failures, or having no OAD at all, raise
   * ActivationException with a message built from oda.hardcode texts and the agent name.
   */
  public void oadUnregister(ODAAgent agent) throws ActivationException
  {
    if (orb == null)
      orb = org.omg.CORBA.ORB.init((String[])null,null);
    int retries = 60000;
    oad = getOAD(orb);
    while (oad == null && retries > 0)
    {
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException ignore) { }
      retries -= 1000;
      oad = getOAD(orb);
    }

    if (oad != null)
    {
      try
      {
        synchronized(activationSemaphore)
        {
          oad.unreg_implementation("IDL:IdlBDKStubs/IAgentFactory:1.0", agent.agentName);
          agent.isRegistered = false;
          agent.register = true;
        }
      }
      catch(NotRegistered e)
      {
      }
      catch(Exception ex)
      {
        throw new ActivationException(oda.hardcode("ODA_msg_01") + agent.agentName + oda.hardcode("ODA_msg_02") + ex.toString());
      }
    }
    else
      throw new ActivationException(oda.hardcode("ODA_msg_03") + agent.agentName + oda.hardcode("ODA_msg_04"));
  }

  /**
   * Binds by the local host's address, the form every caller in this class uses.
   */
  public static OAD getOAD(ORB orb)
  {
    return getOAD(orb, true);
  }

  /**
   * Returns the cached OAD if there is one; otherwise binds to the OAD at the local host's IP
   * address, or to any OAD when byHostName is false. It returns null on failure so callers can
   * retry.
   */
  public static OAD getOAD(ORB orb, boolean byHostName)
  {
    if (oad != null)
      return oad;

    try
    {
      if (byHostName)
      {
        try
        {
          oad = OADHelper.bind(orb, InetAddress.getLocalHost().getHostAddress());
        }
        catch (UnknownHostException e)
        {
          System.out.println(odas.hardcode("ODA_msg_05"));
          oad = null;
        }
      }
      else
        oad = OADHelper.bind(orb);
    }
    catch (SystemException e)
    {
      // A failed bind leaves oad null, so the next call tries to bind again instead of using a
      // stale reference.
      oad = null;
    }

    return oad;
  }

  /**
   * Registers the agent with the OAD so that the agent factory is started on demand with the
   * agent's name, class and class path. A DuplicateEntry is ignored and leaves the flags
   * unchanged. An InvalidPath, or having no OAD, raises ActivationException.
   */
  public void oadRegister(ODAAgent agent) throws ActivationException
  {
    if (orb == null)
      orb = org.omg.CORBA.ORB.init((String[])null,null);
    int retries = 60000;
    oad = getOAD(orb);
    while (oad == null && retries > 0)
    {
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException ignore) { }
      retries -= 1000;
      oad = getOAD(orb);
    }

    if(oad != null)
    {
      // Program arguments for the started process: the factory class, then -l with the agent name
      // and -c with the agent class, e.g. -lhost_Foo.
      String args[] = new String[3];
      args[0] = "com.valredor.ODKInfrastructure.IdlAgentFactory";
      args[1] = "-l" + agent.agentName;
      args[2] = "-c" + agent.agentClass;

      // Settings passed to the started process, including the ORB classes and the class path taken
      // from the agent, which OnID_APPLY saved from the editor.
      String env[] = new String[6];
      env[0] = "user.home=" + System.getProperty("user.home");
      env[1] = "bea.home=" + System.getProperty("user.home");
      env[2] = "ORBsyncGC=false";
      env[3] = "org.omg.CORBA.ORBClass=com.inprise.vbroker.orb.ORB";
      env[4] = "org.omg.CORBA.ORBSingletonClass=com.inprise.vbroker.orb.ORBSingleton";
      env[5] = "java.class.path=" + agent.getAgentClassPath();

      try
      {
        CreationImplDef cid = oad.create_CreationImplDef();
        cid.repository_id = "IDL:IdlBDKStubs/IAgentFactory:1.0";
        cid.object_name = agent.agentName;
        // The implementation ID is the bytes of the agent name in the platform default charset, so
        // it matches the object_name set above.
        cid.id = agent.agentName.getBytes();
        cid.path_name = "vbj";
        // A shared server lets all objects of this implementation run in one started process.
        cid.activation_policy = Policy.SHARED_SERVER;
        cid.args = args;
        cid.env = env;
        synchronized (activationSemaphore)
        {
          oad.reg_implementation(cid);
          agent.isRegistered = true;
          agent.register = false;
        }
      }
      catch (InvalidPath e)
      {
        throw new ActivationException(oda.hardcode("ODA_msg_06") + agent.agentName + oda.hardcode("ODA_msg_07"));
      }
      catch (DuplicateEntry e)
      {
      }
    }
    else
      throw new ActivationException(oda.hardcode("ODA_msg_08") + agent.agentName + oda.hardcode("ODA_msg_09"));
  }

  /**
   * Loads the first agent into the class path editor, the start file field and the radio buttons,
   * matching the selection set by initializeAgents.
   */
  private void initializeUI()
  {
    // With no agent found there is nothing to show.
    if (m_agents.isEmpty())
      return;
    ODAAgent a = (ODAAgent)m_agents.get(0);
    classPathText.setText(a.agentClassPath);
    ((JTextField)getItem("ID_FILE")).setText(a.startFile);

    if(a.register)
      OnID_REGISTER_OAD(null);
    else
      OnID_NOREGISTER_OAD(null);
  }

  private boolean setTextFromFileBrowser(String[] ext, String description, String field)
  {
    JFileChooser fc = TApplication.getFileChooser();
    FFileFilter ffilter = new FFileFilter(ext, description);
    fc.addChoosableFileFilter(ffilter);
    fc.setFileFilter(ffilter);
    int result = fc.showOpenDialog(getParent());

    if (result == JFileChooser.APPROVE_OPTION)
    {
      setText(field, fc.getSelectedFile().getPath(), true, true);
      return true;
    }
    else
      return false;
  }

  /**
   * Saves the editor and radio button state into the agent at currAgentIndex, then shows the newly
   * selected agent and makes it current. The save must come first, or edits to the previous agent
   * would be lost.
   */
  private void agentList_valueChanged(ListSelectionEvent e)
  {
    ODAAgent a = (ODAAgent)m_agents.get(currAgentIndex);
    a.setAgentClassPath(classPathText.getText());
    a.setRegister(((JRadioButton)getItem("ID_REGISTER_OAD")).isSelected());

    int idx = m_agentList.getSelectedIndex();
    a = (ODAAgent)m_agents.get(idx);

    classPathText.setText(a.agentClassPath);
    if(a.register)
      OnID_REGISTER_OAD(null);
    else
      OnID_NOREGISTER_OAD(null);

    // ID_FILE stays disabled in the constructor; only its text is updated here.
    setText("ID_FILE", a.startFile, true, false);
    currAgentIndex = idx;
  }

  /**
   * One agent found on disk, with its OAD state and the action Apply will take for it.
   */
  private class ODAAgent
  {
    /**
     * Jar file name, e.g. FooODA.jar for folder Foo.
     */
    private String agent = null;
    /**
     * Host name, an underscore, then the AGENTNAME value from the start script; also used as the
     * OAD object name and implementation ID.
     */
    private String agentName = null;
    private String agentClass = null;
    private String agentClassPath = null;
    /**
     * Action Apply takes: true registers, false unregisters; set to the opposite of isRegistered
     * after each status check or change.
     */
    boolean register = true;
    private String agentFile = null;
    /**
     * Current state as reported by the OAD or set by the last successful register or unregister.
     */
    boolean isRegistered = false;
    /**
     * Absolute path of the start script, shown in the ID_FILE field.
     */
    private String startFile = null;

    public ODAAgent()
    {
    }

    public ODAAgent(String a, String n, String ac, String p)
    {
      agent = a;
      agentName = n;
      agentClass = ac;
      agentClassPath = p;
    }

    public void setAgent(String a)
    {
      agent = a;
    }

    public String getAgent()
    {
      return agent;
    }

    public void setAgentName(String n)
    {
      agentName = n;
    }

    public String getAgentName()
    {
      return agentName;
    }

    public void setAgentClass(String ac)
    {
      agentClass = ac;
    }

    public String getAgentClass()
    {
      return agentClass;
    }

    public void setAgentClassPath(String p)
    {
      agentClassPath = p;
    }

    public String getAgentClassPath()
    {
      return agentClassPath;
    }

    public void setRegister(boolean v)
    {
      register = v;
    }

    public boolean getRegister()
    {
      return register;
    }
  }
}
