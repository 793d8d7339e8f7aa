/*
 * Configures schools on an LMS, either through a Swing window or from comma-separated batch files.
 * main first runs setupEditSchool. That step either starts an LMS inside this process from the
 * class named by the lmsMain property, or connects to a host and port typed into LMSDialog. It
 * then loads the template school and its non-custom curricula into shared static fields. Only when
 * setup returns 0 is CurricDialog built; its Save, batch and close actions call the static
 * makeSchool and updateSchool overloads, which assemble a CL_School.State and send it through the
 * one shared LMS_Client. Status codes index ES_SETUP_ERRMSGS or ES_ERRMSGS, and results go to the
 * console when CmdLine is true, otherwise to a modal ErrorDialog.
 */
package cl.utilities.MakeSchool;

import cl.LMS.LMS_Constants;
import cl.LMS.client.LMS_Client;
import cl.LMS.exception.LMS_DuplicateSchool;
import cl.LMS.exception.LMS_Exception;
import cl.LMS.server.I_Startup;
import cl.common.CL_Curriculum;
import cl.common.CL_CurriculumLicense;
import cl.common.CL_Encryption;
import cl.common.CL_Instructor;
import cl.common.CL_PasswordPolicy;
import cl.common.CL_School;
import cl.utilities.Logging.Logger;
import cl.utilities.file.FileUtils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Creates and edits schools on an LMS.  If the "CmdLine" property is set, results are
 * printed to the console instead of being shown in dialogs.
 */

public class MakeSchool {

    /**
     * Parent frame for the LMSDialog shown during setup; it is created in setupEditSchool and is
     * never made visible itself.
     */
    private static JFrame frm;
    /**
     * Template school read in setupEditSchool, by default the one with ID "Local". Its instructor
     * list is the source of the special instructors copied into new schools, and its
     * getSchoolPreferences() Properties are the base that makeSchool and the middle updateSchool
     * overload fill with the form's preference values.
     */
    private static CL_School local_school;
    /**
     * Non-custom curricula sorted by natural order; null until setup reaches the LMS. CurricDialog
     * receives this list, and every per-curriculum array in the dialog is indexed by position in
     * it.
     */
    private static List curricula = null;

    /**
     * The single LMS connection used by every static helper and by the dialog; it may still be
     * null when setup fails early, which is why each shutdown path checks for null first.
     */
    private static LMS_Client lms_client;
    private static Class msg_handler_class_d;
    /**
     * Fixed 800 x 600 size given to CurricDialog through currDlgSize.
     */
    private static final int currDlgWidth = 800;
	private static final int currDlgHeight = 600;
	private static final Dimension currDlgSize = new Dimension( currDlgWidth, currDlgHeight );

	/**
	 * Passed to Logger.setLogName and also spliced into the LMS error messages, so users are
	 * pointed at the matching .log file.
	 */
	private static final String logfilename = "SchoolConfiguration";
	/**
	 * Host and port of the LMS in use: "Local" and "6543" for the in-process server, otherwise
	 * what LMSDialog returned; both appear only in the CurricDialog title.
	 */
	private static String lms_host = "";
	private static String lms_port = "";
		
	// Actions
	private static final String CREATE = "Create";
	/**
	 * Button labels for the batch choice dialog; performBatchAction takes the create path only
	 * when the chosen label equals CREATE, and any other chosen option runs the status-update
	 * path.
	 */
	private static final String DISABLE = "Disable";

	// Errors
	
	private static final String ES_ERRMSG = "SchoolConfiguration: ";
	
	/**
	 * Setup status codes; each value is used directly as an index into ES_SETUP_ERRMSGS, so the
	 * numbers must stay 0 to 4 in the same order as the message array.
	 */
	private static final int ES_SETUP_NOERR = 0;
	private static final int ES_SETUP_ERR_NO_LMS_MAIN = 1;
	private static final int ES_SETUP_ERR_NOCURSAVAIL = 2;
	private static final int ES_SETUP_ERR_NO_LMS_START = 3;
	private static final int ES_SETUP_ERR_LMS_ERROR = 4;
	
	/**
	 * Message i belongs to setup code i; main prints or shows ES_SETUP_ERRMSGS[statuscode] for any
	 * nonzero code.
	 */
	private static final String ES_SETUP_ERRMSGS[] = {
		ES_ERRMSG + "Initial setup successful",
		ES_ERRMSG + "LMS main not specified : " + " not making or editing school",
		ES_ERRMSG + "no curricula available (probably a bad root.ref or a corrupt installation): not making school",
		ES_ERRMSG + "LMS could not be started.",
		ES_ERRMSG + "LMS returned an error -- check the '" + logfilename + ".log' file for details"
	};
	
	/**
	 * Result codes returned by makeSchool and updateSchool and collected per batch line; each is
	 * an index into ES_ERRMSGS and only 0 counts as success in the batch report.
	 */
	private static final int ES_ERR_NOERR = 0;
	private static final int ES_ERR_NOCURS = 1;
	private static final int ES_ERR_NOSCHNAME = 2;
	private static final int ES_ERR_DUPLICATE_SCHOOL = 3;
	private static final int ES_ERR_LMS_ERROR = 4;
	private static final int ES_ERR_SYNTAX_ERROR = 5;
    
	/**
	 * Message i belongs to result code i. Code 2 reads "cancelled" because makeNewSchool only
	 * yields it when getSchoolName returns null, which happens once the window is closing.
	 */
	private static final String ES_ERRMSGS[] = {
		ES_ERRMSG + "Edit/Make School successful",
		ES_ERRMSG + "no curricula specified: not making school",
		ES_ERRMSG + "cancelled: not making school",
		ES_ERRMSG + "LMS returned DuplicateSchool : school ID is already used",
		ES_ERRMSG + "LMS returned an error -- check the '" + logfilename + ".log' file for details",
		ES_ERRMSG + "A syntax error exists in the file"
	};

	/**
	 * Shown when a batch helper returns null because FileUtils could not read the chosen file.
	 */
	private static final String ES_ERRMSG_FILE_ERROR = ES_ERRMSG + "A file could not be read/written";
	/**
	 * Upper length limit enforced by validSchoolName and quoted in ERR_ENTER_VALID_SCHOOL; a
	 * 33-character name is rejected.
	 */
	static final int MS_MAX_NAMELEN = 32;
	
	/**
	 * The one CurricDialog instance; processBatchCreation refreshes its school list through this
	 * field, so batch creation depends on main having assigned it.
	 */
	private static CurricDialog currDlg;
		
    /**
     * Holds no state; main creates an instance only to call setupEditSchool, which needs the
     * instance method getStandardCurricula.
     */
    public MakeSchool() {
        super();
    }
    /**
     * The look and feel is set before any window exists; a failure is only logged and the default
     * look is kept. Any nonzero setup code is reported, the client is shut down if one exists, and
     * the process exits with status 0 without building the dialog.
     */
    public static void main(String args[]) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception ex) {
		    Logger.log(ex);
		}
		
    	int statuscode = new MakeSchool().setupEditSchool();
    	if (statuscode != ES_ERR_NOERR) {
    		// The property must exist and parse as true; Boolean.valueOf accepts "true" in any
    		// letter case, so "TRUE" also routes messages to the console.
    		if (System.getProperty("CmdLine") != null && Boolean.valueOf(System.getProperty("CmdLine")).booleanValue() == true) {
    			System.out.println(ES_SETUP_ERRMSGS[statuscode]);
    		} else {
    			ErrorDialog ed = new ErrorDialog(new JFrame(), ES_SETUP_ERRMSGS[statuscode]);
    			ed.setVisible(true);
    			ed.dispose();
    		}
    		// Setup can fail before or after the client is created, so null is possible here;
    		// shutdown exceptions are ignored because the process exits on the next step anyway.
    		if (lms_client != null) {
	            try {
    	            lms_client.shutDown();
        	    } catch (Exception ex) { }
    		}
            System.exit(0);
    	} else {
    		// The dialog is always built because batch processing refreshes it, but it is only
    		// shown when CmdLine is not true; Boolean.getBoolean reads the same system property.
    		currDlg = new CurricDialog(curricula);
    		if(!Boolean.getBoolean("CmdLine")) {
    			currDlg.setVisible(true);
    		}
    	}
    }
    // EditSchool methods
    int setupEditSchool () {
    	// Returns the first failure as a setup code: 1 when lmsMain is missing, 3 when the LMS
    	// cannot be started or reached, 4 when reading the template school or curricula throws,
    	// and 2 when no standard curricula remain; otherwise 0.
    	int statuscode = ES_SETUP_NOERR;
    	frm = new JFrame();
    	// Set before any LMS work so that exceptions logged during startup land in the file named
    	// in the error messages.
    	Logger.setLogName( logfilename );
    	
    	// Boolean.valueOf on a missing property gives false, so the LMS dialog is only shown when
    	// ALLOW_REMOTE_ACCESS is exactly "true" ignoring case.
    	boolean allowRemoteAccess = Boolean.valueOf(System.getProperty("ALLOW_REMOTE_ACCESS")).booleanValue();
		//Display LMS Dialog only if the ALLOW_REMOTE_ACCESS system property is set to true.
		LMSDialog lmsDialog = new LMSDialog(frm);
		if(allowRemoteAccess) {
			lmsDialog.setVisible(true);		
		} else {			
			lmsDialog.setLocalLMS();
		}
		// Local branch: starts an LMS server inside this JVM and then creates a client for it.
		if(lmsDialog.getLocalLMS() == true) {
            try {
            	lms_host = "Local";
            	// The in-process server always gets port 6543; "Local" is only a display label for
            	// the title.
            	lms_port = "6543";           	
            	String lm_name = System.getProperty("lmsMain");
            	// Returning code 1 here happens before anything is started, so lms_client stays
            	// null and main skips the shutdown.
            	if (lm_name == null)
            		return ES_SETUP_ERR_NO_LMS_MAIN;
            	msg_handler_class_d = Class.forName("cl.LMS.server.LMS_MessageHandler");
                // The lmsMain class is loaded by name and must have a public no-argument
                // constructor and implement I_Startup. Start parameters are set before initialize;
                // any exception, including ClassNotFoundException or ClassCastException, is mapped
                // to code 3.
                I_Startup i_s = (I_Startup)Class.forName(lm_name).newInstance();
                i_s.setStartParameters(lms_port);
                i_s.initialize();
            	// The no-argument create is used only after the in-process server has been
            	// initialised.
            	lms_client = LMS_Client.create();
            } catch (Exception ex) {
            	statuscode = ES_SETUP_ERR_NO_LMS_START;
            	return statuscode; 
            }
		} else {
			//Connect to a remote LMS
			try {
				lms_host = lmsDialog.getLMSHost();
				lms_port = lmsDialog.getLMSPort();
				// A non-numeric port such as "abc" throws NumberFormatException, which the catch
				// below turns into code 3, as it does for a failed connection.
				int port = Integer.parseInt(lms_port);
				lms_client = LMS_Client.create(lms_host, port);
			} catch (Exception ex) {
				statuscode = ES_SETUP_ERR_NO_LMS_START;
            	return statuscode;
			}                       
		}         	           	
        try {
			// The TemplateSchool property picks the template and defaults to "Local"; its
			// curricula are the only ones offered in the dialog.
			local_school = lms_client.getSchoolPreferences(System.getProperty("TemplateSchool", "Local"));
			// Custom curricula are dropped before sorting; Collections.sort uses natural order, so
			// the elements must be mutually Comparable.
			curricula = getStandardCurricula(lms_client.getAllCurriculaNames(local_school));
			Collections.sort(curricula);
        } catch (cl.LMS.exception.LMS_Exception ex) {
        	statuscode = ES_SETUP_ERR_LMS_ERROR;
        	return statuscode;
        }
        
        // A template whose curricula are all custom leaves an empty list and gives code 2, even
        // though the LMS calls succeeded.
        if (curricula == null || curricula.size() == 0)
        	statuscode = ES_SETUP_ERR_NOCURSAVAIL;
        return statuscode;
    }
    
    /**
     * Keeps every curriculum whose type string is not "CUSTOM" in any letter case and preserves
     * input order; for example A(standard), B(custom), C(standard) gives A, C.
     */
    private List getStandardCurricula(List allCurricula)
    {
    	List sc = new ArrayList();
    	int numCurricula = allCurricula.size();
    	for(int i=0; i<numCurricula; i++) {
    		CL_Curriculum crclm = (CL_Curriculum)allCurricula.get(i);
    		if(!crclm.getCurriculumTypeString().equalsIgnoreCase("CUSTOM"))
    			sc.add(crclm);
    	}
    	return sc;
    }


    private static int makeSchool(LMS_Client lms_client, String line) {
    	// Expected batch line: id, name, address, city, district, state, zip, status, licenses,
    	// five true/false flags, student policy, instructor policy, log root, then log flags using
    	// all remaining fields. StringTokenizer merges consecutive commas, so an empty field
    	// shifts every later field left instead of being read as empty.
    	StringTokenizer st = new StringTokenizer(line, ",");
    	try {
    	String schoolId	= st.nextToken();
	    String name = st.nextToken();
	    String address = st.nextToken();
	    String city = st.nextToken();
	    String district = st.nextToken();
	    String state = st.nextToken();
	    String zip = st.nextToken();
	    String schoolStatusString = st.nextToken();
	    // The licenses field has its own ';' and ':' separators so that it fits inside one comma
	    // field.
	    List curriculaLicenses = processLicensesStr(st.nextToken());
	    
	    // Boolean.valueOf treats anything other than "true" in any case as false, so a misspelt
	    // flag silently becomes false rather than a syntax error.
	    boolean studentPasswords = Boolean.valueOf(st.nextToken()).booleanValue();
	    boolean checkInstrPrivilege = Boolean.valueOf(st.nextToken()).booleanValue();
	    boolean customCurrPrivilege = Boolean.valueOf(st.nextToken()).booleanValue();
	    boolean lockStudData = Boolean.valueOf(st.nextToken()).booleanValue();
	    boolean collectProtocol = Boolean.valueOf(st.nextToken()).booleanValue();

	    // Batch-created schools always allow student data repair, matching the disabled,
	    // always-ticked checkbox in the dialog.
	    boolean studRepairData = true;	// not configurable in batch files
	    
	    // The student policy comes before the instructor policy in the line, while makeSchool
	    // takes the instructor policy first; the call below passes them in the order makeSchool
	    // expects.
	    CL_PasswordPolicy studPwdPolicy = processPasswordParams(st.nextToken());
	    CL_PasswordPolicy instrPwdPolicy = processPasswordParams(st.nextToken());
	        
	    String logRoot = st.nextToken();
	    
	    // The remaining tokens are joined back with commas, so log flags may contain commas;
	    // tokens "A" and "B" become "A,B". An empty or missing log flags part gives "".
	    StringBuffer sb = new StringBuffer();
	    while(st.hasMoreTokens()) {
	    	sb.append(st.nextToken());
	    	if(st.hasMoreTokens()) {
	    		sb.append(",");	    	
	    	}
	    }
	    String logFlags = sb.toString();
	    
	    // Batch lines have no idle-time field, so the ApplicationIdleTime preference is written as
	    // "".
	    return makeSchool (lms_client, schoolId, name, address, city, district, state, zip, schoolStatusString, "", studentPasswords,
	            checkInstrPrivilege, customCurrPrivilege, lockStudData, collectProtocol, studRepairData, logRoot, logFlags, curriculaLicenses, instrPwdPolicy, studPwdPolicy);
    	} catch (NoSuchElementException ex) {
    			Logger.log(ex);
    			return ES_ERR_SYNTAX_ERROR;
    	}
    }
    
    /**
     * Each ';' entry must be name:type:seats:start:end, for example "Math:SEAT LICENSE:25:s:e"
     * with s and e in whatever date form CL_CurriculumLicense accepts. Fewer than five parts
     * throws NoSuchElementException.
     */
    private static List processLicensesStr(String curricula_licenses_str) {
	    StringTokenizer st1 = new StringTokenizer(curricula_licenses_str, ";");
	    List curricula_licenses = new ArrayList();
	    while(st1.hasMoreTokens()) {
	    	// The tokenizer returns the ':' delimiters as tokens, hence the skipped nextToken
	    	// calls between the values. With that setting an empty part like "Math::25" puts ":"
	    	// into the type slot and shifts the remaining values.
	    	StringTokenizer st2 = new StringTokenizer(st1.nextToken(), ":", true);
	    	String currName = st2.nextToken();
	    	st2.nextToken();
	    	String license_type  = st2.nextToken();
	    	st2.nextToken();
	 	    String seatcount_s = st2.nextToken();
	 	    st2.nextToken();
		 	String startDate = st2.nextToken();
		 	st2.nextToken();
		 	String endDate = st2.nextToken();
	    	// The curriculum is referred to only by name here, and the seat count and dates are
	    	// passed on as raw strings.
	    	CL_CurriculumLicense cl = CL_CurriculumLicense.createLicense(CL_Curriculum.create(currName), license_type, seatcount_s, startDate, endDate);
	    	curricula_licenses.add(cl);
	    }
		return curricula_licenses;
    }

    /**
     * The literal "null" means no policy. Otherwise seven ';' parts follow the order of
     * CL_PasswordPolicy.create: require alphanumeric, minimum length, password lifespan, failure
     * threshold, dictionary check, inactivity limit, disable duration, for example
     * "true;8;90;5;false;30;2".
     */
    private static CL_PasswordPolicy processPasswordParams(String str) {
    	if ("null".equals(str))
    		return null;
    	
    	StringTokenizer st = new StringTokenizer(str, ";");
	    
	    return CL_PasswordPolicy.create(
	       Boolean.valueOf(st.nextToken()).booleanValue(),
	        st.nextToken(),
	        st.nextToken(),
	        st.nextToken(),
	        Boolean.valueOf(st.nextToken()).booleanValue(),
	        st.nextToken(),
	        st.nextToken()
	    );
    }

    /**
     * Builds the new school's state from the given values and the template's preference
     * Properties, creates the school, then copies the template's special instructors into it.
     * Returns 0, 3 for a duplicate ID, or 4 for any other LMS error.
     */
    static int makeSchool (LMS_Client lms_client, String schoolId, String name, String address,
    		String city, String district, String state, String zip, String schoolStatusString, String AppIdleTime,
            boolean studentPasswords, boolean checkInstrPrivilege, boolean customCurrPrivilege,  boolean lockStudData, boolean collectProtocol,
            boolean studRepairData, String logRoot, String logflags, List curricula_licenses, CL_PasswordPolicy instrPwdPolicy, CL_PasswordPolicy studPwdPolicy) {

    	int statuscode = ES_ERR_NOERR;    	
				
		try {
						
			// The template's instructors are read before anything is created, so an LMS error here
			// returns code 4 with no school made.
			List instructorList = lms_client.getAllInstructors(local_school);
										
			CL_School.State cr = new CL_School.State();
			cr.setSchoolName(name);
			cr.setSchoolAddress(address);
			cr.setSchoolCity(city);
			cr.setSchoolDistrict(district);
			cr.setSchoolState(state);
			cr.setSchoolZip(zip);	
			cr.setStatus(schoolStatusString);
				
			// Boolean options are stored as the strings "true"/"false", which displaySchoolInfo
			// reads back through Boolean.valueOf.
			Properties schoolProperties = local_school.getSchoolPreferences();
			// Properties is a Hashtable and rejects null values, which is why callers pass "" for
			// the idle time and trimmed, non-null text for the log settings.
			schoolProperties.put("ApplicationIdleTime", AppIdleTime);
			schoolProperties.put("RequireStudentPasswords", studentPasswords ? "true" : "false");
			schoolProperties.put("CheckInstructorPrivilege", checkInstrPrivilege ? "true" : "false");
			schoolProperties.put("CustomCurriculumPrivileges", customCurrPrivilege ? "true" : "false");
			schoolProperties.put("LockStudentData", lockStudData ? "true" : "false");
			schoolProperties.put("CollectResearchProtocols", collectProtocol ? "true" : "false");
			schoolProperties.put("AllowStudentRepairOfData", studRepairData ? "true" : "false");
			schoolProperties.put("LOGROOT", logRoot);
			schoolProperties.put("LOGFLAGS", logflags);
						
			cr.setSchoolPreferences(schoolProperties);
			
			cr.setInstructorPasswordPolicy(instrPwdPolicy);
        	cr.setStudentPasswordPolicy(studPwdPolicy);
			
			// An empty license list is what the dialog sends when there are no restrictions or
			// when the curricula tab is absent.
			cr.addSchoolCurricula(curricula_licenses);			
						
			Logger.log("=======  about to create new school  ===========");
			Logger.log(cr.toString());
			Logger.log("================================================");
			
			// If the school is created but an instructor copy below then throws, the new school
			// remains on the LMS and the method still returns code 4.
			CL_School new_cr = lms_client.createNewSchool(schoolId, cr);
				
			// copy the special instructors of the template school into the new school
			Iterator instructorIter = instructorList.iterator();
			while(instructorIter.hasNext()) {
				CL_Instructor instructor = (CL_Instructor)instructorIter.next();
				// A null state means this instructor is not copied; each non-null copy is
				// re-pointed at the new school before being stored.
				CL_Instructor.State instructorState = instructor.copySpecialInstructor(instructor);
			    if(instructorState != null) {
					instructorState.setPassword(instructorState.getPassword());
				    instructorState.setSchool(new_cr);				
					lms_client.putNewInstructor(instructorState);
				}   	
			}	
			
		} catch(LMS_DuplicateSchool ex) {
			// The duplicate-ID exception is caught before the general LMS_Exception so that it
			// gets its own code 3 and message.
			Logger.log("DUPLICATE school id ! ");
			statuscode = ES_ERR_DUPLICATE_SCHOOL;
		} catch (LMS_Exception ex) {
			Logger.log("LMS Exception while creating new school data: ");
			Logger.log(ex);
			statuscode = ES_ERR_LMS_ERROR;
		}
	    
	    return statuscode;
    }
    
    /**
     * A status-only line is "schoolId,status"; extra fields are ignored. The school's current
     * name, address, preferences and licenses are sent back unchanged with only the status
     * replaced.
     */
    private static int updateSchool(LMS_Client lms_client, String line) {
    	StringTokenizer st = new StringTokenizer(line, ",");
    	try {
	    	String schoolId = st.nextToken();
	    	String schoolStatus = st.nextToken();
	    	
		    // LMS_Exception from this lookup is caught below as code 4; the inner update handles
		    // its own LMS errors.
		    CL_School school = lms_client.getSchoolInfo(schoolId);
		    List curr = school.getSchoolCurricula();
		    // A school without curricula yields null here, and an empty list is substituted before
		    // it is passed on.
		    if (curr == null)
		    	curr = new ArrayList();
		    // A null school ID tells the LMS update that the ID is unchanged, so no instructors
		    // are copied; both password policies are passed as null.
		    return updateSchool(lms_client, null, school.getSchoolName(), 
		    	school.getSchoolAddress(), school.getSchoolCity(), school.getSchoolDistrict(), 
		    	school.getSchoolState(), school.getSchoolZip(), schoolStatus, school.getSchoolPreferences(), curr, school, null, null);
    	} catch (NoSuchElementException ex) {
    		Logger.log(ex);
    		return ES_ERR_SYNTAX_ERROR;
    	} catch (LMS_Exception ex) {
    		// This catch covers the getSchoolInfo lookup.
    		Logger.log(ex);
    		return ES_ERR_LMS_ERROR;
    	}
    }

    /**
     * Writes the dialog's preference values into the Properties taken from the template school
     * local_school, not from sch, then delegates to the Properties-based overload.
     */
    static int updateSchool(LMS_Client lms_client, String schoolId, String name, String address,
     		String city, String district, String state, String zip, String schoolStatusString, String AppIdleTime,
            boolean studentPasswords, boolean checkInstrPrivilege, boolean customCurrPrivilege,  boolean lockStudData, boolean collectProtocol,
            boolean studRepairData, String logRoot, String logflags, List curricula_licenses, CL_School sch, 
            CL_PasswordPolicy instrPasswordPolicy, CL_PasswordPolicy studPasswordPolicy
            ) {
            	
        // Keys not set below, if any, keep whatever value the template school has.
        Properties schoolProperties = local_school.getSchoolPreferences();

		schoolProperties.put("ApplicationIdleTime", AppIdleTime);
    		schoolProperties.put("RequireStudentPasswords", studentPasswords ? "true" : "false");
		    schoolProperties.put("CheckInstructorPrivilege", checkInstrPrivilege ? "true" : "false");
		    schoolProperties.put("CustomCurriculumPrivileges", customCurrPrivilege ? "true" : "false");
		    schoolProperties.put("LockStudentData", lockStudData ? "true" : "false");
		    schoolProperties.put("CollectResearchProtocols", collectProtocol ? "true" : "false");
		    schoolProperties.put("AllowStudentRepairOfData", studRepairData ? "true" : "false");
			schoolProperties.put("LOGROOT", logRoot);
			schoolProperties.put("LOGFLAGS", logflags);
		    
		return updateSchool(lms_client, schoolId, name, address, city, district, state, zip, schoolStatusString, schoolProperties, curricula_licenses, sch, instrPasswordPolicy, studPasswordPolicy);
    }
    
    /**
     * Sends the new state for sch to the LMS. schoolId is null when the ID is unchanged or the new
     * ID when it was edited, and only the latter triggers copying the template's special
     * instructors. Returns 0, 3 or 4 like makeSchool.
     */
    static int updateSchool(LMS_Client lms_client, String schoolId, String name, String address,
     		String city, String district, String state, String zip, String schoolStatusString, Properties preferences, 
     		List curricula_licenses, CL_School sch, CL_PasswordPolicy instrPasswordPolicy, CL_PasswordPolicy studPasswordPolicy) {
            	
    	int statuscode = ES_ERR_NOERR;    	
	    
		try {
			CL_School.State cr = new CL_School.State();
			cr.setSchoolName(name);
			cr.setSchoolAddress(address);
			cr.setSchoolCity(city);
			cr.setSchoolDistrict(district);
			cr.setSchoolState(state);
			cr.setSchoolZip(zip);	
			cr.setStatus(schoolStatusString);			
			cr.setSchoolPreferences(preferences);
			
			cr.setInstructorPasswordPolicy(instrPasswordPolicy);
        	cr.setStudentPasswordPolicy(studPasswordPolicy);
			
			cr.addSchoolCurricula(curricula_licenses);			
			
			Logger.log("=======  about to update school  ===========");
			Logger.log(cr.toString());
			Logger.log("================================================");
			
			// The original school object, the new state and the optional new ID all go to the LMS;
			// a duplicate new ID surfaces as LMS_DuplicateSchool.
			CL_School new_cr = lms_client.updateSchool(sch, cr, schoolId);
						
			// a changed school ID needs the special instructors copied again
			if(schoolId != null) {
				// The list comes from the template school, not from the school being updated.
				List instructorlist = lms_client.getAllInstructors(local_school);
				Iterator iter = instructorlist.iterator();
				while(iter.hasNext()) {
					CL_Instructor instr = (CL_Instructor)iter.next();					
					CL_Instructor.State new_instructor = instr.copySpecialInstructor(instr);
					if(new_instructor != null) {
					    new_instructor.setPassword(new_instructor.getPassword());
				        new_instructor.setSchool(new_cr);				
					    lms_client.putNewInstructor(new_instructor);
				    }   
				}
			}			

		} catch(LMS_DuplicateSchool ex) {
			Logger.log("DUPLICATE school id ! ");
			statuscode = ES_ERR_DUPLICATE_SCHOOL;
		} catch (LMS_Exception ex) {
			Logger.log("LMS Exception while creating new school data: ");
			Logger.log(ex);
			statuscode = ES_ERR_LMS_ERROR;
		}
	    
	    return statuscode;
    }
    
    /**
     * Runs makeSchool on each line of the file, collecting one code per line so that list index j
     * reports as "Line j+1". A read failure returns null, which the caller shows as a file error.
     */
    private static List processBatchCreation(File file) {
		try {
    		List processLines = FileUtils.readFileIntoList(file);
    		List retcodes = new ArrayList();
    		Iterator iter = processLines.iterator();
    		while(iter.hasNext()) {
    			String line = (String)iter.next();
    			// A failing line does not stop the batch; the next line is still processed.
    			int retcode = makeSchool(lms_client, line);
    			retcodes.add(new Integer(retcode));
    		} 
    		// The combo box is rebuilt once after all lines so that newly created IDs become
    		// selectable.
    		currDlg.populateSchoolComboBox();   
    		return retcodes;
		} catch(IOException ex){
			Logger.log(ex);
    		return null;
		}
    }
    
    /**
     * Runs the status-only updateSchool on each line and returns one code per line, or null if the
     * file cannot be read; the school list is not refreshed because IDs do not change.
     */
    private static List processBatchDisable(File file) {
		try {
    		List processLines = FileUtils.readFileIntoList(file);
    		List retcodes = new ArrayList();
    		Iterator iter = processLines.iterator();
    		while(iter.hasNext()) {
    			String line = (String)iter.next();
    			int retcode = updateSchool(lms_client, line);
    			retcodes.add(new Integer(retcode));
    		}    
    		return retcodes;
		} catch(IOException ex){
			Logger.log(ex);
    		return null;
		}
    }
    
    /**
	 * Add a component to parent, with gridbag constraints.
	 */
	public static void viewset(Container parent, Component vtemp, int x, int y, int xw, 
								int yh, int top, int left, int bottom, int right ) {
		// Each call uses fresh constraints with zero weights and BOTH fill, whatever the option
		// list above says. The parent must already use GridBagLayout, or the cast below throws
		// ClassCastException.
		GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = xw;
        gbc.gridheight = yh;

        gbc.insets.top = top;
        gbc.insets.left = left;
        gbc.insets.bottom = bottom;
        gbc.insets.right = right;
    
   		//use the RELATIVE value to specify that the component is the next to last one
   		//use the REMAINDER value to specify that the component is last in row or column
   		//use the NONE(default) value to make the component into its preferred size
   		//use the HORIZONTAL value to make the component as wide as possible
   		//use the VERTICAL value to make the component as tall as possible
   		//use the BOTH value to make the component as large as possible in both directions
        
        gbc.fill = GridBagConstraints.BOTH;
      
		( (GridBagLayout) parent.getLayout() ).setConstraints( vtemp, gbc ); 
		parent.add( vtemp );
	}

	/**
	 * Modal dialog for choosing a local or remote LMS. The checkbox starts from the LocalLMS
	 * system property, and the host and port fields start from lmsHost and lmsPort. Callers read
	 * the choice through the getters after the dialog closes.
	 */
	static class LMSDialog extends JDialog {

		private static final int PADDING = 5;
		JButton ok = makeButton();
		/**
		 * Boolean.getBoolean is true only when the LocalLMS property equals "true" ignoring case.
		 */
		JCheckBox localRemoteCB = new JCheckBox("Local LMS", Boolean.getBoolean("LocalLMS"));
		JLabel lmsHostLabel = new JLabel("LMS Host");
		JTextField lmsHost = new JTextField(30);
		JLabel lmsPortLabel = new JLabel("LMS Port");
		JTextField lmsPort = new JTextField(10);

		/**
		 * pack() must run before centerOnScreen because the centering uses the packed size.
		 * updateTFStates runs once so that the field states match the initial checkbox value
		 * before any toggle.
		 */
		public LMSDialog(JFrame parentFrame) {
			super(parentFrame, "LMS Configuration");
			setModal(true);
			layoutComponents();
			initLMSHostPort();
			addActionListeners();
			updateTFStates();
			pack();
			centerOnScreen();
		}

		private void initLMSHostPort() {
			String host = System.getProperty("lmsHost");
			if(host != null) {
				lmsHost.setText(host);
			}
			String port = System.getProperty("lmsPort");
			if(port != null) {
				lmsPort.setText(port);
			}
		}

		private void layoutComponents() {
			getContentPane().setLayout(new GridBagLayout());
			viewset( getContentPane(), localRemoteCB, 0, 0, 2, 1, PADDING, PADDING, PADDING, PADDING );
			viewset( getContentPane(), lmsHostLabel, 0, 1, 1, 1, PADDING, PADDING, PADDING, PADDING );
			viewset( getContentPane(), lmsHost, 1, 1, 1, 1, PADDING, PADDING, PADDING, PADDING );
			viewset( getContentPane(), lmsPortLabel, 0, 2, 1, 1, PADDING, PADDING, PADDING, PADDING );
			viewset( getContentPane(), lmsPort, 1, 2, 1, 1, PADDING, PADDING, PADDING, PADDING );
			viewset( getContentPane(), ok, 0, 3, 2, 1, PADDING, PADDING, PADDING, PADDING );
		}

		/**
		 * Places the dialog's top-left corner so it is centred; a 300x200 dialog on a 1280x1024
		 * screen goes to (490, 412).
		 */
		private void centerOnScreen() {
			Dimension screenSize =
				Toolkit.getDefaultToolkit().getScreenSize();
			int w = getSize().width;
			int h = getSize().height;
			setLocation((screenSize.width-w)/2, (screenSize.height-h)/2);
		}

		private void addActionListeners() {
			localRemoteCB.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					updateTFStates();
				}
			});
		}

		// host and port are only editable for a remote LMS
		private void updateTFStates() {
			boolean isLocal = localRemoteCB.isSelected();
			lmsHostLabel.setEnabled(!isLocal);
			lmsHost.setEnabled(!isLocal);
			lmsPortLabel.setEnabled(!isLocal);
			lmsPort.setEnabled(!isLocal);
		}

		/**
		 * OK hides and disposes the dialog, which ends the blocking setVisible call in
		 * setupEditSchool; the field values stay readable afterwards through the getters.
		 */
		private JButton makeButton() {
			JButton ok = new JButton();
			ok.setText("OK");
			ok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();
				}
			});
			return ok;
		}

		/**
		 * True sends setupEditSchool down the in-process branch; host and port are then ignored.
		 */
		public boolean getLocalLMS() {
			return localRemoteCB.isSelected();
		}

		public void setLocalLMS() {
			localRemoteCB.setSelected(true);
		}

		public String getLMSHost() {
			return lmsHost.getText();
		}

		public String getLMSPort() {
			return lmsPort.getText();
		}
	}

	/**
	 * Modal one-message dialog with an OK button; callers show it and then dispose it.
	 */
	static class ErrorDialog extends JDialog {

		JButton ok;
		JLabel message;
		public ErrorDialog(JFrame parentFrame, String msg) {
			super(parentFrame, "Result");
			setModal(true);
			
			message = new JLabel(msg);
			ok = makeButton();
			
			getContentPane().setLayout(new GridBagLayout());
			// Message on row 0 and button on row 1, with a larger top inset above the button.
			viewset( getContentPane(), message, 0, 0, 1, 1, 10, 10, 10, 10 );
			viewset( getContentPane(), ok, 0, 1, 1, 1, 20, 10, 10, 10 );
			
			pack();
			
			// Get the size of the screen
			Dimension screenSize =
				Toolkit.getDefaultToolkit().getScreenSize();
	
			// Determine the new location of the window
			int w = getSize().width;
			// Same centering formula as LMSDialog: half of the screen size minus the window size
			// on each axis.
			int h = getSize().height;
			int x = (screenSize.width-w)/2;
			int y = (screenSize.height-h)/2;
	
			// Move the window
			setLocation(x, y);
		}
		private JButton makeButton() {
			JButton ok = new JButton();
			ok.setText("OK");
			ok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();

				}
			});
			return ok;
		}
	}
	
    
    /**
     * Main window with tabs School, Curricula (only when remote access is allowed), Decrypt and
     * Security, plus Save, Start Over, Batch Processing and Close. Save creates a school when
     * combo entry 0 is selected and updates the selected school otherwise. DataChangeListener
     * clears areChangesSaved on edits, and the populating flags keep programmatic fills from
     * counting as edits.
     */
    static class CurricDialog extends javax.swing.JFrame implements TableLayoutConstants {                
    	/**
    	 * Log-root radio labels, reused as action commands and compared case-insensitively with
    	 * the stored LOGROOT preference.
    	 */
    	private final String TEMP = "TEMP";		
		private final String DISABLED = "DISABLED";
		private final String LOCAL = "LOCAL";
		private final String OTHER = "OTHER";
		
		private static final String ERROR = "Error";
		/**
		 * Validation messages; the curriculum-related ones are completed with the curriculum name
		 * when shown.
		 */
		private static final String ERR_SELECT_SCHOOL = "Please select a school (or) 'New School' from \"Select School\" menu.";
		private static final String ERR_ENTER_SCHOOL_NAME = "You must enter SCHOOL NAME";
		private static final String ERR_ENTER_VALID_SCHOOL = "The school name must contain only alphanumeric characters and spaces,\n"
														+"and must be no longer than " + MS_MAX_NAMELEN + " characters.";
		private static final String ERR_ENTER_STATE = "You must enter STATE";
		private static final String ERR_ENTER_ZIP = "You must enter ZIP CODE";
		private static final String ERR_ENTER_ID = "You must enter SCHOOL ID";
		private static final String ERR_ENTER_VALID_SEATCOUNT = "Please enter a proper number for seat count of curriculum";
		private static final String ERR_ENTER_SEATCOUNT = "Curriculum with SEAT LICENSE or EVALUATION LICENSE requires seat count.\n\n" 
		                                                  + "You must enter SEAT COUNT for curriculum";		
		private static final String ERR_ENTER_START_DATE = "You must enter starting date for ";	
		private static final String ERR_ENTER_END_DATE = "You must enter end date for ";
		private static final String ERR_SELECT_CURRICULA = "You must select at least one curriculum";
		private static final String ERR_ENTER_OTHER_LOGROOT = "'OTHER' has been selected for LOGROOT.\n\n So, You must enter the LOGROOT path.";		
		private static final String WARNING_ID_CHANGED = "School ID changed";
		private static final String WARNING_ID_CHANGED_MSG = "Warning. You have changed the School ID. By Changing the School ID you will lose;\n"
						+ "Class, Instructor, and Student information. This is non-reversible.\n\n"
						+ "Are you sure?";
		/**
		 * Text of the unsaved-changes confirmation shown by performCloseAction.
		 */
		public static final String WARNING_CLOSE_CONFIRM_MSG =  "Warning. You have not saved your changes. All changes will be lost if you press OK.\n" + 
									   	   	              "To save your changes click Cancel and press the Save button. Then Close Window/Done.";
		public static final String WARNING_CLOSE_CONFIRM = "Data Modified";		
		private final String NO_RESTRICTIONS_MSG = "No Restrictions    (All curricula available)";		
		/**
		 * License labels in combo order, so a combo's selected index is also an index here; index
		 * 0 means not licensed. displaySchoolInfo selects a stored license by its toString(), so
		 * only labels in this array can be re-selected.
		 */
		private final String[] CURR_LICENSES_STR_ARR = {" -- NOT SELECTED -- ", "SITE LICENSE", "SEAT LICENSE", "EVALUATION", "LICENSE_RENEWAL_NEEDED", "EXPIRED LICENSE"};
		/**
		 * Indexes 4 and 5 have no constant; validation treats them as optional-seat licenses.
		 */
		private final int SITE_LICENSE_INDEX = 1;
		private final int SEAT_LICENSE_INDEX = 2;
		private final int EVALUATION_LICENSE_INDEX = 3;
		
		/**
		 * Starts true; any edit event sets it false, and a school-combo selection event sets it
		 * true again, including the one fired when the list is rebuilt after a save.
		 */
		private boolean areChangesSaved = true;
		private List curricula_list;
		/**
		 * Rebuilt by setCurriculaInfo before each validation: an empty list means no restrictions,
		 * null means restrictions were chosen but no curriculum was licensed.
		 */
		private List selected_curricula = null;
		/**
		 * Combo entry i+1 holds the ID at index i here, because entry 0 is "-- New School --".
		 */
		private List schoolId_list;
		/**
		 * School loaded by displaySchoolInfo and set to null after an LMS error; updateschool
		 * compares the edited ID against its ID.
		 */
		private CL_School selSchool;		
		private List licensedCurricula;
		
        /**
         * Each flag is set while its combo is filled in code, so selection events during that time
         * do not mark data as changed or reload the form.
         */
        private boolean isSchoolPopulating = true;
        private boolean isSchoolStatusBoxPopulating = true;
        private boolean isCurrLicenseBoxPopulating = true;
        /**
         * Set while Edit is ticked; while false, DefaultSchoolIdCreator rewrites the ID from name
         * and zip on every change.
         */
        private boolean school_id_edited = false;
        /**
         * Decides whether the Curricula tab and all per-curriculum arrays exist; each use of those
         * arrays is guarded by this flag.
         */
        boolean allowRemoteAccess = false;
        /**
         * Set once closing is confirmed; from then on getSchoolName returns null.
         */
        private boolean isCloseBtnClicked = false;
		
		private JComboBox schoolComboBox_d;
		
		// main text fields
		private JTextField schoolNameTxt;
		private JTextField addressTxt;
		private JTextField cityTxt;
		private JTextField distTxt;
		private JTextField stateTxt;
		private JTextField zipTxt;
		private JTextField schoolIdTxt;
		private JCheckBox editChkBox;
		private JComboBox schoolStatusComboBox;
		
		// checkboxes for special options
		private JCheckBox studPwdCBox;
        private JCheckBox chkInstPrevCBox;
        private JCheckBox custCurrPrevCBox;
        private JCheckBox lockStudDataCBox;
        private JCheckBox collectProtocol;
        private JCheckBox allowStudRepDataCBox;
		
		
		//complete curricula permission data
		private int noCurr;
		/**
		 * Only created when remote access is allowed, so uses outside that mode check for null
		 * first.
		 */
		private JCheckBox noRestrictionsChkBox = null;
		private JPanel[] currSubPnls;
		private String[] curriculaNames;
		private JComboBox[] currLicenseBoxes;
		private JLabel[] curriculaLbls;
		private JLabel[] seatsLbls;
		private JLabel[] startDtLbls;
		private JLabel[] endDtLbls;
		private JTextField[] currSeatsTxtFlds;
		private JTextField[] currStartDtTxtFlds;
		private JTextField[] currEndDtTxtFlds;
		
		//Log Settings
		private ButtonGroup logRootBtnGrp;
		private JRadioButton tempRBtn;
		private JRadioButton disabledRBtn;
		private JRadioButton localRBtn;
		private JRadioButton otherRBtn;
		private JTextField logRootOtherTxt;
		private JTextField logFlagsTxt;
		
		// Buttons
		private JButton saveBtn;
		private JButton clearBtn;
		private JButton closeBtn;
		private JButton batchBtn;
		
		/**
		 * Static so the static nested PasswordPolicyPanel can register it. It is assigned at the
		 * start of the constructor, before either policy panel is built.
		 */
		private static DataChangeListener dataChangeListener;	
		
		private JTabbedPane tabbedPane;
		
		// passwords policy
		private PasswordPolicyPanel instrPasswordPolicy;
		private PasswordPolicyPanel studPasswordPolicy;
				
		// Idle Timeout
		private JTextField txtIdleTimeOut;
		
		public CurricDialog(List c_list) {													
			dataChangeListener = new DataChangeListener();
			curricula_list = c_list;
			schoolId_list = null;					
			setTitle("School Configuration - " + lms_host + ":" + lms_port);
			setSize(currDlgSize);
			// Closing through the window frame is routed to performCloseAction so that the
			// unsaved-changes prompt and the shutdown run there too.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			addWindowListener(
			    new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        performCloseAction();                        
                    } 
			    }
			);
			JPanel mainPanel = new JPanel(new BorderLayout());
			tabbedPane = new JTabbedPane();
			
			//Building Drop-down for selecting schoolId and some prefs for the selected school 
			JPanel schoolPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			schoolPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			JLabel schoolLabel = new JLabel("Select School:");
			
			schoolComboBox_d = new JComboBox();			
			// The list is filled before the item listener is attached, so the initial fill does
			// not trigger a form reload.
			populateSchoolComboBox();
			schoolComboBox_d.addItemListener(dataChangeListener);
			
			schoolPanel.add(schoolLabel);
			schoolPanel.add(schoolComboBox_d);

			mainPanel.add(schoolPanel, BorderLayout.NORTH);

			//Building top panel for 'School Info'tab.
			double[][] paramSize1 = {{TableLayout.FILL,TableLayout.PREFERRED},{TableLayout.FILL,TableLayout.PREFERRED}};
			TableLayout tl =new TableLayout(paramSize1);
			tl.setHGap(10);
			tl.setVGap(10);
			JPanel topPanel = new JPanel(tl);		
			topPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			JPanel schoolDataPnl = new JPanel();
			double[][] paramSize2 = {{TableLayout.PREFERRED,TableLayout.FILL,TableLayout.PREFERRED},{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED}};
			TableLayout tl2 =new TableLayout(paramSize2);
			tl2.setHGap(4);
			tl2.setVGap(4);		
			schoolDataPnl.setLayout(tl2);
			
			schoolNameTxt = new JTextField(25);
			// Name and zip both feed the generated ID; "Lincoln High" with zip "12345" gives
			// "Lincoln High-12345".
			schoolNameTxt.getDocument().addDocumentListener(new DefaultSchoolIdCreator());
			schoolNameTxt.getDocument().addDocumentListener(dataChangeListener);
			addressTxt = new JTextField(25);
			addressTxt.getDocument().addDocumentListener(dataChangeListener);
			
			cityTxt = new JTextField(25);
			cityTxt.getDocument().addDocumentListener(dataChangeListener);
			
			distTxt = new JTextField(25);
			distTxt.getDocument().addDocumentListener(dataChangeListener);
			
			stateTxt = new JTextField(5);
			stateTxt.getDocument().addDocumentListener(dataChangeListener);
			
			zipTxt = new JTextField(10); 
			zipTxt.getDocument().addDocumentListener(dataChangeListener);	
			zipTxt.getDocument().addDocumentListener(new DefaultSchoolIdCreator());
			
			schoolIdTxt = new JTextField(25);
			// The placeholder trims to "-", not to an empty string, and is replaced as soon as
			// name or zip text changes.
			schoolIdTxt.setText(" -");
			schoolIdTxt.getDocument().addDocumentListener(dataChangeListener);
			// The ID stays read-only until Edit is ticked, so by default it always follows name
			// and zip.
			schoolIdTxt.setEditable(false);
			editChkBox = new JCheckBox("Edit", false);
			// Ticking Edit makes the ID editable and stops auto-generation; unticking resumes
			// auto-generation at the next name or zip change.
			editChkBox.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e) {
					boolean isEditChecked = editChkBox.isSelected();					
					schoolIdTxt.setEditable(isEditChecked);
					school_id_edited = isEditChecked;
				}
			});

			//Populate 'State' combo box for School Details.
			schoolStatusComboBox = new JComboBox();
			// The listener is attached before the items are added, so the populating flag around
			// the fill is what keeps the initial selection from clearing areChangesSaved.
			schoolStatusComboBox.addItemListener(dataChangeListener);			
			isSchoolStatusBoxPopulating = true;
			populateSchoolStatusComboBox();
			isSchoolStatusBoxPopulating = false;
			
			// TableLayout constraints read column, row and then alignment, or column1, row1,
			// column2, row2 for a span; "1, 0, 2, 0, f, c" fills columns 1 to 2 of row 0.
			schoolDataPnl.add(new JLabel("** School Name :"), "0, 0, r, c");
			schoolDataPnl.add(new JLabel("Address :"), "0, 1, r, c");
			schoolDataPnl.add(new JLabel("City :"), "0, 2, r, c");
			schoolDataPnl.add(new JLabel("District :"), "0, 3, r, c");
			schoolDataPnl.add(new JLabel("** State :"), "0, 4, r, c");
			schoolDataPnl.add(new JLabel("** Zip :"), "0, 5, r, c");
			schoolDataPnl.add(new JLabel("School ID :"), "0, 6, r, c");
			schoolDataPnl.add(new JLabel("School Status :"), "0, 7, r, c");

			schoolDataPnl.add(schoolNameTxt, "1, 0, 2, 0, f, c");
			schoolDataPnl.add(addressTxt, "1, 1, 2, 1, f, c");
			schoolDataPnl.add(cityTxt, "1, 2, 2, 2, f, c");
			schoolDataPnl.add(distTxt, "1, 3, 2, 3, f, c");
			schoolDataPnl.add(stateTxt, "1, 4, 2, 4, l, c");
			schoolDataPnl.add(zipTxt, "1, 5, 2, 5, l, c");
			schoolDataPnl.add(schoolIdTxt, "1, 6, f, c");
			schoolDataPnl.add(editChkBox, "2, 6, l, c");			
			schoolDataPnl.add(schoolStatusComboBox, "1, 7, 2, 7, f, c");			

			topPanel.add(schoolDataPnl, "0, 0, f, t");

			//Populating Preferences Panel
			double[][] prefPnlSize = {{TableLayout.PREFERRED,TableLayout.PREFERRED},{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED}};
			TableLayout prefTL =new TableLayout(prefPnlSize);
			JPanel preferencesPnl = new JPanel(prefTL);
			preferencesPnl.setBorder(BorderFactory.createTitledBorder("Preferences"));
			
			//Idle Timeout
			txtIdleTimeOut = new JTextField(5);
            // Accepts 0 to 999 or an empty field; the value is stored as typed, untrimmed.
            txtIdleTimeOut.setInputVerifier(new NumberInputVerifier(0, 999));
			
			//Options
			chkInstPrevCBox = new JCheckBox("Check Instructor Privileges", false);
            custCurrPrevCBox = new JCheckBox("Custom Curriculum Privileges", false);
            lockStudDataCBox = new JCheckBox("Lock Student Data", false);
            collectProtocol = new JCheckBox("Collect Research Protocol", false);
            // Starts ticked and, once disabled, cannot be changed, so new and updated schools
            // always store AllowStudentRepairOfData as true.
            allowStudRepDataCBox = new JCheckBox("Allow Student Repair Of Data", true);
            
            allowStudRepDataCBox.setEnabled(false);
            
            studPwdCBox = new JCheckBox("Require Student Passwords", false);
            // ChangeListeners on check boxes fire on any button-model change, not only on
            // selection, so they can clear areChangesSaved without the value changing.
            studPwdCBox.addChangeListener(dataChangeListener);
			txtIdleTimeOut.getDocument().addDocumentListener(dataChangeListener);
            chkInstPrevCBox.addChangeListener(dataChangeListener);
            custCurrPrevCBox.addChangeListener(dataChangeListener);
            lockStudDataCBox.addChangeListener(dataChangeListener);
            collectProtocol.addChangeListener(dataChangeListener);
            allowStudRepDataCBox.addChangeListener(dataChangeListener);
            
            preferencesPnl.add(new JLabel("Idle Timeout (mins) :"),"0, 0");
            preferencesPnl.add(txtIdleTimeOut, "1, 0, l, c");

            preferencesPnl.add(chkInstPrevCBox, "0, 1, 1, 1");
            preferencesPnl.add(custCurrPrevCBox, "0, 2, 1, 2");
    		preferencesPnl.add(lockStudDataCBox, "0, 3, 1, 3");
            preferencesPnl.add(collectProtocol, "0, 4, 1, 4");
    		preferencesPnl.add(allowStudRepDataCBox, "0, 5, 1, 5");
    		preferencesPnl.add(studPwdCBox, "0, 6, 1, 6");
    		            
            //Adding preferences to topPanel
            topPanel.add(preferencesPnl, "1, 0, 1, 1");
						
			double[][] centerPnlSize = {{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.FILL},{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED}};
			TableLayout centertl = new TableLayout(centerPnlSize);
			centertl.setHGap(4);	
			centertl.setVGap(4);
			//building the layout for 'Log Settings' panel
			JPanel logSettingsPnl = new JPanel(centertl);
			logSettingsPnl.setBorder(BorderFactory.createTitledBorder("Log Settings"));			
			logSettingsPnl.add(new JLabel("LOGROOT"), "0, 0");			
			// Exactly one log-root button is always selected because DISABLED starts selected,
			// which getLogRootSettings relies on when it reads the selection.
			logRootBtnGrp = new ButtonGroup();
			tempRBtn = new JRadioButton(TEMP, false);
			disabledRBtn = new JRadioButton(DISABLED, true);
			localRBtn = new JRadioButton(LOCAL, false);
			otherRBtn = new JRadioButton(OTHER, false);
			
			tempRBtn.setActionCommand(TEMP);
			disabledRBtn.setActionCommand(DISABLED);
			localRBtn.setActionCommand(LOCAL);
			otherRBtn.setActionCommand(OTHER);
		
			tempRBtn.addItemListener(dataChangeListener);
			disabledRBtn.addItemListener(dataChangeListener);
			localRBtn.addItemListener(dataChangeListener);
			otherRBtn.addItemListener(dataChangeListener);
			
			logRootBtnGrp.add(disabledRBtn);
			logRootBtnGrp.add(localRBtn);
			logRootBtnGrp.add(tempRBtn);				
			logRootBtnGrp.add(otherRBtn);	
			logSettingsPnl.add(disabledRBtn, "1, 0");
            logSettingsPnl.add(localRBtn, "2, 0");
            logSettingsPnl.add(tempRBtn, "3, 0");
			logSettingsPnl.add(otherRBtn, "1, 1");
			logRootOtherTxt = new JTextField(1);
			logRootOtherTxt.getDocument().addDocumentListener(dataChangeListener);
			logSettingsPnl.add(logRootOtherTxt, "2, 1, 3, 1, f, c");
					
			logSettingsPnl.add(new JLabel("LOGFLAGS"), "0, 2");
			logFlagsTxt = new JTextField(2);
			logFlagsTxt.getDocument().addDocumentListener(dataChangeListener);
			logSettingsPnl.add(logFlagsTxt, "1, 2, 3, 2 ");
			topPanel.add(logSettingsPnl, "0, 1, f, c");
						
			tabbedPane.addTab("School", topPanel);
			
			noCurr = curricula_list.size();
			
			allowRemoteAccess = Boolean.valueOf(System.getProperty("ALLOW_REMOTE_ACCESS")).booleanValue();
			// Without remote access the curricula arrays stay null, and setCurriculaInfo always
			// produces an empty list, meaning no restrictions.
			if(allowRemoteAccess == true) {
				
				JPanel noLicenseRestrictionPnl = new JPanel(new BorderLayout());
				noRestrictionsChkBox = new JCheckBox(NO_RESTRICTIONS_MSG, false);
				noRestrictionsChkBox.addChangeListener(dataChangeListener);
				
				// Ticking no-restrictions disables every curriculum row; the rows keep their
				// values but are ignored by setCurriculaInfo and validation.
				noRestrictionsChkBox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						boolean isCheckBoxSelected = noRestrictionsChkBox.isSelected();
						//disable all curriculum panels, for no restrictions
						setCurrPanelEnabled(!isCheckBoxSelected);
					}
				});
				noLicenseRestrictionPnl.add(noRestrictionsChkBox, "North");
				
				JPanel currPnl = new JPanel(new GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.insets = new Insets(4,4,4,4);
				// Row i of each array belongs to curricula_list.get(i).
				currSubPnls = new JPanel[noCurr];
				curriculaNames = new String[noCurr];
				curriculaLbls = new JLabel[noCurr];
				currSeatsTxtFlds = new JTextField[noCurr];
				currLicenseBoxes = new JComboBox[noCurr];
				currStartDtTxtFlds = new JTextField[noCurr];
				currEndDtTxtFlds = new JTextField[noCurr];
				seatsLbls = new JLabel[noCurr];
				startDtLbls = new JLabel[noCurr];
				endDtLbls = new JLabel[noCurr];
				
				int currSubPnlHeight = 210;
				for(int i=0; i<noCurr; i++) {					
					double[][] matrix2 = {{TableLayout.FILL,TableLayout.PREFERRED,
										TableLayout.PREFERRED, TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.FILL},
										{TableLayout.PREFERRED,TableLayout.PREFERRED}};
					TableLayout tl1 = new TableLayout(matrix2);
					currSubPnls[i] = new JPanel(tl1);
					tl1.setHGap(4);	
					tl1.setVGap(4);
					
					CL_Curriculum currInfo = (CL_Curriculum)curricula_list.get(i);
					curriculaNames[i] = currInfo.getCurriculumName();
					curriculaLbls[i] = new JLabel(curriculaNames[i] + " :   ");
					currSubPnls[i].add(curriculaLbls[i], "0, 0, r, c");
					currLicenseBoxes[i] = new JComboBox();
					currLicenseBoxes[i].addItemListener(dataChangeListener);
					// The flag stops the selection made while the combo is filled from clearing
					// areChangesSaved.
					isCurrLicenseBoxPopulating = true;
					populateCurrLicenseBox(i);
					isCurrLicenseBoxPopulating = false;
					currSubPnls[i].add(currLicenseBoxes[i], "1, 0, 2, 0");
					// Added after the fill so the initial "not selected" choice does not fill in
					// default dates.
					currLicenseBoxes[i].addItemListener(new PopulateDatesListener(i));
					seatsLbls[i] = new JLabel("Seats");
					currSubPnls[i].add(seatsLbls[i], "3, 0, r, c");
					currSeatsTxtFlds[i] = new JTextField(5);
					currSeatsTxtFlds[i].getDocument().addDocumentListener(dataChangeListener);
					currSubPnls[i].add(currSeatsTxtFlds[i], "4, 0, f, c");
					startDtLbls[i] = new JLabel("Start Date");
					currSubPnls[i].add(startDtLbls[i], "1, 1, r, c");
					currStartDtTxtFlds[i] = new JTextField(8);
					currStartDtTxtFlds[i].getDocument().addDocumentListener(dataChangeListener);
					currSubPnls[i].add(currStartDtTxtFlds[i], "2, 1");
					endDtLbls[i] = new JLabel("End Date");
					endDtLbls[i].setHorizontalAlignment(JLabel.CENTER);
					currSubPnls[i].add(endDtLbls[i], "3, 1, r, c");
					currEndDtTxtFlds[i] = new JTextField(8);
					currEndDtTxtFlds[i].getDocument().addDocumentListener(dataChangeListener);
					currSubPnls[i].add(currEndDtTxtFlds[i], "4, 1");					
					currPnl.add(currSubPnls[i], gbc);					
				}
				
				gbc.fill = GridBagConstraints.BOTH;
				gbc.weighty = 1.0;
				// The trailing filler takes all extra vertical space, keeping the curriculum rows
				// packed at the top of the scroll pane.
				currPnl.add(new Box(0), gbc);
				noLicenseRestrictionPnl.add(new JScrollPane(currPnl));
				tabbedPane.add("Curricula", noLicenseRestrictionPnl);
			}

			//adding crypto tab
            final CL_Encryption crypto = new CL_Encryption(true);
            
            // Decrypt tab: Encrypt and Decrypt pass the input text through one CL_Encryption
            // instance and show the result; the tab never touches school data.
            JPanel decryptPanel = new JPanel(new GridBagLayout());
            
            final JTextField inputTxt = new JTextField(20);
            final JTextField outputTxt = new JTextField(20);
            
            JButton encryptBtn = new JButton("Encrypt");
            JButton decryptBtn = new JButton("Decrypt");
            JButton clearTextBtn = new JButton("Clear");
          	
          	encryptBtn.addActionListener(new ActionListener() {
	        	public void actionPerformed(ActionEvent e) {
	        		outputTxt.setText(crypto.encrypt(inputTxt.getText()));	        		
	        	}
        	});
          	
          	decryptBtn.addActionListener(new ActionListener() {
	        	public void actionPerformed(ActionEvent e) {
	        		outputTxt.setText(crypto.decrypt(inputTxt.getText()));	        		
	        	}
        	});
        	
        	clearTextBtn.addActionListener(new ActionListener() {
	        	public void actionPerformed(ActionEvent e) {
	        		inputTxt.setText("");
	        		outputTxt.setText("");
	        	}
        	});
        	
        	GridBagConstraints dgbc = new GridBagConstraints();
        	dgbc.insets = new Insets(4,4,4,4);
        	dgbc.anchor = GridBagConstraints.WEST;
        	dgbc.gridy = 0;
        	decryptPanel.add(new JLabel("Input :"), dgbc);
        	decryptPanel.add(inputTxt, dgbc);
        	dgbc.gridy++;
        	decryptPanel.add(new JLabel("Output :"), dgbc);
        	decryptPanel.add(outputTxt, dgbc);
        	
        	JPanel btnPanel = new JPanel(new FlowLayout());
        	btnPanel.add(encryptBtn);
        	btnPanel.add(decryptBtn);
        	btnPanel.add(clearTextBtn);
        	
        	dgbc.gridy++;
        	dgbc.anchor = GridBagConstraints.EAST;
        	dgbc.gridwidth = GridBagConstraints.REMAINDER;
        	dgbc.insets = new Insets(0,0,0,0);
        	decryptPanel.add(btnPanel, dgbc);
        	
            tabbedPane.addTab("Decrypt", decryptPanel);

            JPanel securityPanel = new JPanel(new TableLayout(new double[][] {{TableLayout.FILL, TableLayout.FILL}, {TableLayout.FILL}}));
            instrPasswordPolicy = new PasswordPolicyPanel("Instructors");
            securityPanel.add(instrPasswordPolicy, "0,0, c, t");
            
            studPasswordPolicy = new PasswordPolicyPanel("Students");
            // Enabling the student policy also ticks Require Student Passwords; disabling the
            // policy leaves that box as it is.
            studPasswordPolicy.cbkEnabled.addChangeListener(new ChangeListener() {
            	public void stateChanged(javax.swing.event.ChangeEvent e) {
            		if(studPasswordPolicy.cbkEnabled.isSelected()) {
            			studPwdCBox.setSelected(true);
            		}
            	}
            });
            securityPanel.add(studPasswordPolicy, "1, 0, c, t");
            tabbedPane.addTab("Security", securityPanel);

			double[][] bottomPnlParams = {{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED, TableLayout.FILL},
											{TableLayout.PREFERRED}};
			TableLayout btl = new TableLayout(bottomPnlParams);
			btl.setHGap(10);	
			btl.setVGap(10);		
			JPanel bottomPnl = new JPanel(btl);
			bottomPnl.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));			
			
			saveBtn = new JButton("Save");
			clearBtn = new JButton("Start Over");
			closeBtn = new JButton("Close");
			batchBtn = new JButton("Batch Processing");
			
			// Index 0 creates a school and any other index updates the selected one; -1 means the
			// list is empty, for example after an LMS error while loading IDs. setCurriculaInfo
			// must run before validateFields because validation checks selected_curricula.
			saveBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int selSchoolIndex = schoolComboBox_d.getSelectedIndex();
					if(selSchoolIndex != -1) {
						if(selSchoolIndex == 0) {
   							setCurriculaInfo(); 
							if(validateFields() == true) {
								makeNewSchool();        					    
	                			// This runs even after a failed create. Rebuilding keeps the typed
	                			// text, because the listener skips clearing while
	                			// isSchoolPopulating is set, but it resets areChangesSaved to
	                			// true.
	                			populateSchoolComboBox();	         					
							}
						} else {
							setCurriculaInfo(); 
							if(validateFields() == true) {
								updateschool();
							}    						
						}
					} else {
						schoolComboBox_d.requestFocus();
						showWarningMessage(ERR_SELECT_SCHOOL);
					}
				}
			});
			
			bottomPnl.add(saveBtn, "0, 0, c, c");
			clearBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {							
					// Deselecting first makes selecting entry 0 fire a change even when New School
					// is already selected, so the form is always cleared; the deselect event has
					// index -1 and is ignored.
					schoolComboBox_d.setSelectedItem(null);
					schoolComboBox_d.setSelectedIndex(0);					
				}
			});
			bottomPnl.add(clearBtn, "1, 0, c, c");
			batchBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {							
					performBatchAction();
				}
			});		
			bottomPnl.add(batchBtn, "2, 0, c, c");
			closeBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {							
					performCloseAction();
				}
			});
			
			bottomPnl.add(closeBtn, "3, 0, r, c");
			

			mainPanel.add(tabbedPane, BorderLayout.CENTER);
			mainPanel.add(bottomPnl, BorderLayout.SOUTH);
			getContentPane().add(mainPanel);
		}

		/**
		 * Rebuilds the list as "-- New School --" followed by every ID from the LMS and selects
		 * entry 0. On an LMS error the list can be left empty. The flag is reset in finally so
		 * that later selections are handled again.
		 */
		private void populateSchoolComboBox() {
			isSchoolPopulating = true;
			
			int len = schoolComboBox_d.getItemCount();
			if(len>0)
			    schoolComboBox_d.removeAllItems();
			
			try {
				schoolId_list = lms_client.getAllSchoolIDs();
				schoolComboBox_d.addItem("-- New School --"); 
				int noOfSchools = schoolId_list.size();
				for(int i=0; i<noOfSchools; i++) {
					Object schoolId = schoolId_list.get(i); 
					schoolComboBox_d.addItem(schoolId);
				}
				schoolComboBox_d.setSelectedIndex(0);				
			} catch (LMS_Exception ex1) {
				Logger.log("!!! LMS Error while getting school IDs !!!");			
			} finally {
			    isSchoolPopulating = false;
			}
		}
		
		/**
		 * Collects every form value, creates the school, shows the result message and reloads the
		 * list on success. A null name gives code 2 and null curricula give code 1 without
		 * contacting the LMS.
		 */
		private void makeNewSchool() {
							
			int statuscode = ES_ERR_NOERR;
			String name = getSchoolName();
			String address = getSchoolAddress();
			String city = getSchoolCity();
			String district = getSchoolDistrict();
			String state = getSchoolState();
			String zip = getSchoolZip();
			String schoolId = getSchoolId();
			String schoolStatus = getSchoolStatus();
			String idleTimeOut = getIdleTimeOut();
            boolean studPWDStatus = getStudPWDStatus();
            boolean checkInstrPrevStatus = getCheckInstructorPrivilege();
            boolean custCurrPrevStatus = getCustomCurriculumPrivilege();
            boolean lockStudentDataStatus = getLockStudDataStatus();
            boolean collectProtocolStatus = getCollectProtocolStatus();
            boolean allowStudRepDataStatus = getStudRepairDataStatus();
            String logRootStatus = getLogRootSettings();
            String logFlags = getLogFlags();
			
			// The name is null only after closing has begun; validation has already rejected blank
			// names.
			if(name != null) {
				if(selected_curricula != null) {
					statuscode = MakeSchool.makeSchool(lms_client, schoolId, name, address, city, district, 
								state, zip, schoolStatus, idleTimeOut, studPWDStatus, checkInstrPrevStatus, custCurrPrevStatus, 
	                            lockStudentDataStatus, collectProtocolStatus, allowStudRepDataStatus, logRootStatus, logFlags,
	                            selected_curricula, instrPasswordPolicy.getPolicy(), studPasswordPolicy.getPolicy());
				} else {
					statuscode = ES_ERR_NOCURS;
				}
			} else {
				statuscode = ES_ERR_NOSCHNAME;
			}
			if (System.getProperty("CmdLine") != null && Boolean.valueOf(System.getProperty("CmdLine")).booleanValue() == true) {
				System.out.println(ES_ERRMSGS[statuscode]);
			} else {
				ErrorDialog ed = new ErrorDialog(new JFrame(), ES_ERRMSGS[statuscode]);
				ed.setVisible(true);
				ed.dispose();
			}
			// A successful create reloads the ID list, so the new school appears and entry 0 is
			// selected again.
			if (statuscode == ES_ERR_NOERR) {
                populateSchoolComboBox();
			}
		}
		
		/**
		 * choice starts as 0, which equals JOptionPane.YES_OPTION, so an unchanged ID goes
		 * straight to the update and only a changed ID asks for confirmation.
		 */
		private void updateschool() {
			String updatedSchoolId = getSchoolId();
			int choice = 0;
			// The comparison ignores case, so changing "abc-1" to "ABC-1" counts as unchanged and
			// the new spelling is not sent.
			if(!updatedSchoolId.equalsIgnoreCase((String)selSchool.getId())) {
				choice = JOptionPane.showConfirmDialog(this, WARNING_ID_CHANGED_MSG,
												WARNING_ID_CHANGED, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			} else {
				// Null tells the update overloads to keep the existing ID and skip copying
				// instructors.
				updatedSchoolId=null;
			}
			
			// Answering No or closing the warning leaves the form as it is and sends nothing.
			if (choice == JOptionPane.YES_OPTION) {
				Logger.log("School can be updated.");
				int statuscode = ES_ERR_NOERR;
				String schoolName = getSchoolName();
				String schoolAddress = getSchoolAddress();
				String schoolCity = getSchoolCity();
				String schoolDistrict = getSchoolDistrict();
				String schoolState = getSchoolState();
				String schoolZip = getSchoolZip();
				String schoolStatus = getSchoolStatus();
                String idleTimeOut = getIdleTimeOut();
				boolean studPWDStatus = getStudPWDStatus();
				boolean checkInstrPrevStatus = getCheckInstructorPrivilege();
				boolean custCurrPrevStatus = getCustomCurriculumPrivilege();
				boolean lockStudentDataStatus = getLockStudDataStatus();
				boolean collectProtocolStatus = getCollectProtocolStatus();
				boolean allowStudRepDataStatus = getStudRepairDataStatus();
				String logRootStatus = getLogRootSettings();
				String logFlags = getLogFlags();	    
								
				if(selected_curricula != null) {				
					statuscode = MakeSchool.updateSchool(lms_client, updatedSchoolId, schoolName, schoolAddress, 
								schoolCity, schoolDistrict, schoolState, schoolZip, schoolStatus, idleTimeOut, studPWDStatus, 
								checkInstrPrevStatus, custCurrPrevStatus, lockStudentDataStatus, collectProtocolStatus, 
								allowStudRepDataStatus, logRootStatus, logFlags, selected_curricula, selSchool, instrPasswordPolicy.getPolicy(), studPasswordPolicy.getPolicy());
				} else {
					statuscode = ES_ERR_NOCURS;
				}
				if (System.getProperty("CmdLine") != null && Boolean.valueOf(System.getProperty("CmdLine")).booleanValue() == true) {
					System.out.println(ES_ERRMSGS[statuscode]);
				} else {
					ErrorDialog ed = new ErrorDialog(new JFrame(), ES_ERRMSGS[statuscode]);
					ed.setVisible(true);
					ed.dispose();
				}
				if (statuscode == ES_ERR_NOERR) {
                    populateSchoolComboBox();
				}
			}
		}										

		/**
		 * Status strings sent to the LMS as typed; displaySchoolInfo selects the stored status by
		 * equality, so a status not in this list leaves the previous selection in place.
		 */
		private void populateSchoolStatusComboBox() {
			schoolStatusComboBox.addItem("CURRENT_SCHOOL");
			schoolStatusComboBox.addItem("DEACTIVATED_SCHOOL : New Version");
			schoolStatusComboBox.addItem("DEACTIVATED_SCHOOL : Local Server");
			schoolStatusComboBox.addItem("DEACTIVATED_SCHOOL : Expired");
			schoolStatusComboBox.setSelectedItem("CURRENT_SCHOOL");
		}
		
		/**
		 * Items are added in array order, so a selected index maps directly into
		 * CURR_LICENSES_STR_ARR; index 0 is selected first.
		 */
		private void populateCurrLicenseBox(int index) {
			for(int j=0; j<CURR_LICENSES_STR_ARR.length; j++) {
				currLicenseBoxes[index].addItem(CURR_LICENSES_STR_ARR[j]);
			}
			currLicenseBoxes[index].setSelectedIndex(0);
		}
		
		/**
		 * Clears the form and then fills it from the LMS copy of the school at
		 * schoolId_list[selectedIndex], where the caller passes the combo index minus one. The
		 * text changes made here fire document events, but the combo listener sets areChangesSaved
		 * to true after this method returns.
		 */
		private void displaySchoolInfo(int selectedIndex) {
			clearCurrDlgComponents();
			try {
				selSchool = lms_client.getSchoolInfo((String)schoolId_list.get(selectedIndex));
				if(selSchool != null){
					schoolNameTxt.setText(selSchool.getSchoolName());
					addressTxt.setText(selSchool.getSchoolAddress());
					cityTxt.setText(selSchool.getSchoolCity());
					distTxt.setText(selSchool.getSchoolDistrict());
					stateTxt.setText(selSchool.getSchoolState());
					zipTxt.setText(selSchool.getSchoolZip());
					schoolIdTxt.setText((String)selSchool.getId());
					schoolStatusComboBox.setSelectedItem((selSchool.getStatusString()));
					
					//Preferences
                    txtIdleTimeOut.setText(selSchool.getSchoolPreference("ApplicationIdleTime"));
					// Missing or non-boolean preference values load as unticked.
					studPwdCBox.setSelected(getSchoolPreference("RequireStudentPasswords"));
					chkInstPrevCBox.setSelected(getSchoolPreference("CheckInstructorPrivilege"));
					custCurrPrevCBox.setSelected(getSchoolPreference("CustomCurriculumPrivileges"));
					lockStudDataCBox.setSelected(getSchoolPreference("LockStudentData"));
                    collectProtocol.setSelected(getSchoolPreference("CollectResearchProtocols"));
					
					// passwords policies
					instrPasswordPolicy.init(selSchool.getInstructorPasswordPolicy());
					studPasswordPolicy.init(selSchool.getStudentPasswordPolicy());
					
					//Log Settings
					String logRoot = selSchool.getSchoolPreference("LOGROOT");
					// A stored root matching TEMP, DISABLED or LOCAL in any case selects that
					// button; any other value selects OTHER and shows the path; a missing value
					// selects DISABLED.
					if(logRoot != null) {
						if(logRoot.equalsIgnoreCase(TEMP)) {
							tempRBtn.setSelected(true);
						} else if(logRoot.equalsIgnoreCase(DISABLED)) {
							disabledRBtn.setSelected(true);
						} else if(logRoot.equalsIgnoreCase(LOCAL)) {
							localRBtn.setSelected(true);
						} else {
							otherRBtn.setSelected(true);
							logRootOtherTxt.setText(logRoot);
						}
					} else {
						disabledRBtn.setSelected(true);
					}
					
					String logFlags = selSchool.getSchoolPreference("LOGFLAGS");
					if(logFlags != null) {
						logFlagsTxt.setText(logFlags);
					}
					
					// With no license list the school is shown as unrestricted. Otherwise each
					// license is matched to its curriculum row by compareTo, and that row's
					// license, dates and seats are filled.
					if(allowRemoteAccess == true) {
	                    licensedCurricula = selSchool.getCurriculaLicenses();
	                    if(licensedCurricula != null) {                    	
							noRestrictionsChkBox.setSelected(false);
							int currIndex = -1;					
                        	for(int j=0; j<licensedCurricula.size(); j++) {
                        		CL_CurriculumLicense clc = (CL_CurriculumLicense)licensedCurricula.get(j);
                        		CL_Curriculum clc_c = clc.getCurriculum();
                        		for(int k=0; k<curricula_list.size();k++) {
                        			if(clc_c.compareTo((CL_Curriculum)curricula_list.get(k)) == 0) {
                        				CL_CurriculumLicense.License cl_license = clc.getLicenseType();
                        				// Selecting the license fires PopulateDatesListener, which
                        				// may fill default dates into the empty fields; the two
                        				// setText calls below then overwrite them with the stored
                        				// dates.
                        				currLicenseBoxes[k].setSelectedItem(cl_license.toString());
                        				Date stDt = clc.getStartDate();
                        		    	Date endDt = clc.getEndDate();
                        		    	currStartDtTxtFlds[k].setText(LMS_Constants.LIC_DATE_F.format(stDt));
								    	currEndDtTxtFlds[k].setText(LMS_Constants.LIC_DATE_F.format(endDt));
								    	int seatCount = clc.getSeatCount();
								    	// Site licenses are stored with seat count -1 by
								    	// createLicense, so a negative count leaves the seats
								    	// field empty.
								    	if(seatCount >= 0) {
								    	    currSeatsTxtFlds[k].setText(String.valueOf(seatCount));
								    	}
                        			}
                        		}
                        	}
	                    } else {
	                   	    noRestrictionsChkBox.setSelected(true);
	                    }
	            	}
				} else {
					Logger.log("Error! while retrieving selected School details");
				}
            } catch (LMS_Exception ex) {
				// With selSchool null, a later Save on this entry would fail in updateschool when
				// it reads the ID.
				selSchool = null;
				Logger.log("LMS Error");
			}
		}
		
		/**
		 * Reads a boolean preference of selSchool: missing gives false, and " true " becomes true
		 * after trimming.
		 */
		private boolean getSchoolPreference(String key) {
			boolean value = false;
			String propValue = selSchool.getSchoolPreference(key);
			if(propValue != null)
				value = Boolean.valueOf(propValue.trim()).booleanValue();
			return value;
		}
		
		/**
		 * Fills dates only when both fields are blank, so dates the user typed or loaded are kept.
		 * Start is today and end is the same day one year later; Calendar turns 29 February into
		 * 28 February of the next year.
		 */
		private void populateDates(int index) {
			String startDtTxt = currStartDtTxtFlds[index].getText();
			String endDtTxt = currEndDtTxtFlds[index].getText();
					    	
			if(startDtTxt.trim().equals("") && endDtTxt.trim().equals("")) {
				Date startDate = new Date();
				Calendar cal = Calendar.getInstance();
				cal.setTime(startDate);
				cal.add(Calendar.YEAR, 1);
				Date endDate = cal.getTime();
				currStartDtTxtFlds[index].setText(LMS_Constants.LIC_DATE_F.format(startDate));
				currEndDtTxtFlds[index].setText(LMS_Constants.LIC_DATE_F.format(endDate));
			}
		}
		
		/**
		 * Labels and combos are disabled, while text fields are only made read-only, so their
		 * contents stay visible and selectable.
		 */
		private void setCurrPanelEnabled(boolean flag) {
			for(int i=0; i<noCurr; i++) {
				curriculaLbls[i].setEnabled(flag);
				seatsLbls[i].setEnabled(flag);
				currLicenseBoxes[i].setEnabled(flag);
				startDtLbls[i].setEnabled(flag);
				endDtLbls[i].setEnabled(flag);
				currSeatsTxtFlds[i].setEditable(flag);
				currStartDtTxtFlds[i].setEditable(flag);
				currEndDtTxtFlds[i].setEditable(flag);
			}
		}

		private void clearCurrDlgComponents() {
			schoolNameTxt.setText("");
			addressTxt.setText("");
			cityTxt.setText("");
			distTxt.setText("");
			stateTxt.setText("");
			zipTxt.setText("");
			schoolIdTxt.setText(" -");
			editChkBox.setSelected(false);
			schoolStatusComboBox.setSelectedItem("CURRENT_SCHOOL");
			//Preferences
            txtIdleTimeOut.setText("");
			studPwdCBox.setSelected(false);
			chkInstPrevCBox.setSelected(false);
            custCurrPrevCBox.setSelected(false);
            lockStudDataCBox.setSelected(false);
			collectProtocol.setSelected(false);
			
			// passwords policies
			instrPasswordPolicy.clear();
			studPasswordPolicy.clear();
			
			// curricula
			if(allowRemoteAccess == true) {
				for(int i=0; i<noCurr; i++) {
					currLicenseBoxes[i].setSelectedIndex(0);
					currSeatsTxtFlds[i].setText("");
					currStartDtTxtFlds[i].setText("");
					currEndDtTxtFlds[i].setText("");
				}
			}
			
            disabledRBtn.setSelected(true);
            logRootOtherTxt.setText("");
            logFlagsTxt.setText("");			 
		}
		
		/**
		 * Produces an empty list when unrestricted or when the Curricula tab is absent. Otherwise
		 * it creates one license per row with a nonzero license index, giving null when none is
		 * chosen. For example, row indexes 0, 2 and 1 give a seat license and a site license.
		 */
		private void setCurriculaInfo() {
			if((noRestrictionsChkBox != null && noRestrictionsChkBox.isSelected()) || (allowRemoteAccess == false)) {									
				selected_curricula= new ArrayList();
				return;
			}
			int count=0;
			selected_curricula= new ArrayList();
			for(int k=0;k<noCurr;k++) {
				int licenceIndex = currLicenseBoxes[k].getSelectedIndex();
				// Index 0 is the "not selected" entry, so that curriculum gets no license.
				if (licenceIndex > 0) {	
					CL_Curriculum crclm = (CL_Curriculum)curricula_list.get(k);
				    CL_CurriculumLicense cl = createLicense(crclm, k, licenceIndex);
				    selected_curricula.add(cl);
				    count++;						
	 			}
	 		}
			if (count == 0) {
				selected_curricula = null;
			}
			Logger.log(count + " curricula licenses specified for this new school");
		}

		
		/**
		 * Asks whether to create or to change school status, picks a file and runs the matching
		 * batch helper. It then reports either the file error, each failing line with its message,
		 * or a single success message.
		 */
		private void performBatchAction() {
			String[] options = new String[] { CREATE, DISABLE };
			int i = JOptionPane.showOptionDialog(this, "Create or Disable schools?", "Create or Disable", JOptionPane.DEFAULT_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options, CREATE);
			// Closing the choice dialog returns -1, which would not index options, so the method
			// exits before any file is chosen.
			if (i == JOptionPane.CLOSED_OPTION)
				return;
			JFileChooser jfc = new JFileChooser();
			int result = jfc.showOpenDialog(this);
			if (result == JFileChooser.APPROVE_OPTION) {
				File file  = jfc.getSelectedFile();
				List retcodes;
				if (options[i].equals(CREATE)) {
					retcodes = processBatchCreation(file);
				} else {
					retcodes = processBatchDisable(file);
				}
				if (retcodes == null) {
					JOptionPane.showMessageDialog(this, ES_ERRMSG_FILE_ERROR, ERROR,
							 JOptionPane.ERROR_MESSAGE);
				} else {
					StringBuffer sb = new StringBuffer();
					int errcount = 0;
					int len = retcodes.size();
					for (int j = 0; j < len; j++) {
						Integer retcode_I = (Integer)retcodes.get(j);
						if (retcode_I.intValue() != 0) {
							errcount++;
							sb.append("Line ");
							sb.append(j + 1);
							sb.append(": ");
							sb.append(ES_ERRMSGS[retcode_I.intValue()]);
							sb.append("\n");
						}
					}
					if (sb.length() > 0) {
						sb.insert(0, retcodes.size() - errcount + " of " + retcodes.size() + " schools created successfully" + "\n");
						JOptionPane.showMessageDialog(this, sb, ERROR,
							 JOptionPane.ERROR_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(this, ES_ERRMSGS[ES_ERR_NOERR], "Result",
							 JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		}
		
		/**
		 * Closes the window, shuts down the LMS client and exits the JVM. If edits are unsaved,
		 * only OK continues; Cancel or closing the prompt keeps the window open.
		 */
		private void performCloseAction() {
			int choice = JOptionPane.CANCEL_OPTION;
			if(areChangesSaved == false) {
				choice = JOptionPane.showConfirmDialog(this, WARNING_CLOSE_CONFIRM_MSG, 
	    					WARNING_CLOSE_CONFIRM, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
			}
			
			// With no unsaved changes, choice stays CANCEL_OPTION but the first condition already
			// allows closing.
			if(areChangesSaved == true || choice == JOptionPane.OK_OPTION) {
			    isCloseBtnClicked = true;	
				setVisible(false);
				dispose();
				// Shutdown errors are ignored because System.exit follows regardless.
				if (lms_client != null) {
		            try {
    		            lms_client.shutDown();
            		} catch (Exception ex) { }
        		}        		
        		System.exit(0);			    
			}
		}
		
		/**
		 * Runs the name, address and curriculum checks first, then requires a path when OTHER is
		 * the log root. Each failure shows a warning, focuses the field and returns false.
		 */
		private boolean validateFields() {
			if(validNameAndCurs() == false) {
	    		return false;
	    	} else {	    		
				if(otherRBtn.isSelected()) {
					String logRoot = logRootOtherTxt.getText().trim();
					// After trim the text is never null, so only the empty case can fail here.
					if((logRoot == null) || (logRoot.equalsIgnoreCase(""))) {
			    		//LOGROOT path is missing.	    		
			    		showWarningMessage(ERR_ENTER_OTHER_LOGROOT);
			    		logRootOtherTxt.setText("");
			    		logRootOtherTxt.requestFocus();
			    		return false;
			    	}		
				}				
	    	}   	
	    	return true;
		}	
				
		/**
		 * Checks run in a fixed order and stop at the first failure, which shows a warning,
		 * switches to the tab holding the field and focuses it. Name, state, zip and ID must be
		 * non-blank and the name must pass validSchoolName. With remote access and restrictions
		 * on, each licensed row is checked for seats and dates, and at least one row must be
		 * licensed.
		 */
		boolean validNameAndCurs() {
			if((schoolNameTxt.getText() == null) || (schoolNameTxt.getText().trim().equals(""))) {
			//School Name is missing.	    		
	    		showWarningMessage(ERR_ENTER_SCHOOL_NAME);
	    		schoolNameTxt.setText("");
	    		tabbedPane.setSelectedIndex(0);
	    		schoolNameTxt.requestFocus();
	    		return false;
	    	}
			// A name padded with spaces passes the blank check but is measured untrimmed here, so
			// the spaces count toward the 32-character limit.
			if(validSchoolName(schoolNameTxt.getText()) == false ) {
				//School Name Invalid.
				showWarningMessage(ERR_ENTER_VALID_SCHOOL);
				tabbedPane.setSelectedIndex(0);
				schoolNameTxt.requestFocus();
				return false;
			}
	    	if((stateTxt.getText() == null) || (stateTxt.getText().trim().equals(""))) {
	    		//School State is missing.	    		
	    		showWarningMessage(ERR_ENTER_STATE);
	    		stateTxt.setText("");
	    		tabbedPane.setSelectedIndex(0);
	    		stateTxt.requestFocus();
	    		return false;
	    	}	  
	    	if((zipTxt.getText() == null) || (zipTxt.getText().trim().equals(""))) {
	    		//School Zip is missing.	    		
	    		showWarningMessage(ERR_ENTER_ZIP);
	    		zipTxt.setText("");
	    		tabbedPane.setSelectedIndex(0);
	    		zipTxt.requestFocus();
	    		return false;
	    	}
	    	if((schoolIdTxt.getText() == null) || (schoolIdTxt.getText().trim().equals(""))) {
	    		//School Id is missing.	    		
	    		showWarningMessage(ERR_ENTER_ID);
	    		schoolIdTxt.setText("");
	    		tabbedPane.setSelectedIndex(0);
	    		schoolIdTxt.requestFocus();
	    		return false;
	    	}
	    	if(allowRemoteAccess == true) {	    	
	    		if((noRestrictionsChkBox != null) && (!noRestrictionsChkBox.isSelected())) {
					for(int i=0; i<noCurr; i++) {
					    int index = currLicenseBoxes[i].getSelectedIndex();
						// Only licensed rows are checked; rows left at "not selected" may hold
						// anything.
						if (index != 0) {					
					    	int seatCount = 0;
					    	String seatCountStr = currSeatsTxtFlds[i].getText().trim();	
					    	
					    	//Seat count tests					    	
							if((index == SEAT_LICENSE_INDEX) 
					    			|| (index == EVALUATION_LICENSE_INDEX)) {
					    		// Seat and evaluation licenses need a positive integer after
					    		// trimming: "0" and "abc" are both rejected, and an empty field
					    		// gives the missing-seat-count warning.
					    		if(seatCountStr.length() > 0) {
					    			try {
								    	seatCount = Integer.parseInt(seatCountStr);
								    	if(seatCount <= 0) {
								    	    showWarningMessage(ERR_ENTER_VALID_SEATCOUNT + " '" + curriculaNames[i]+"'");
								    	    tabbedPane.setSelectedIndex(1);
								    	    currSeatsTxtFlds[i].requestFocus();
								        	return false;
								    	}
							    	} catch (NumberFormatException nfe) {
							    		showWarningMessage(ERR_ENTER_VALID_SEATCOUNT + " '" + curriculaNames[i]+"'");
							    		tabbedPane.setSelectedIndex(1);
							    		currSeatsTxtFlds[i].requestFocus();
								        return false;
							    	}
					    		} else {	
					    			showWarningMessage(ERR_ENTER_SEATCOUNT + " '" + curriculaNames[i]+"'");
					    			tabbedPane.setSelectedIndex(1);
					    			currSeatsTxtFlds[i].requestFocus();
						    	    return false;	
					    		}
					    	} else if(index != SITE_LICENSE_INDEX) {	
								// The last two license types may leave seats empty, but a value
								// they do enter must be a positive integer; site licenses ignore
								// the seats field.
								if(seatCountStr.length() > 0) {
			    					try {
						    	        seatCount = Integer.parseInt(seatCountStr);
								    	if(seatCount <= 0) {
								    	    showWarningMessage(ERR_ENTER_VALID_SEATCOUNT + " '" + curriculaNames[i]+"'");
								    	    tabbedPane.setSelectedIndex(1);
								    	    currSeatsTxtFlds[i].requestFocus();
								    	    return false;
								    	}
							    	} catch (NumberFormatException nfe) {
							    		showWarningMessage(ERR_ENTER_VALID_SEATCOUNT + " '" + curriculaNames[i]+"'");
							    		tabbedPane.setSelectedIndex(1);
							    		currSeatsTxtFlds[i].requestFocus();
						    	    	return false;	
							    	}
			    				}
					    	}
					    	// Dates are only checked for presence here; their format is left to
					    	// CL_CurriculumLicense when the license is created.
					    	String stDate = currStartDtTxtFlds[i].getText();	
							
							//Start Date tests			
							if(stDate == null || stDate.trim().equals("")) {
					    	   	showWarningMessage(ERR_ENTER_START_DATE + curriculaNames[i]);
					    	   	currStartDtTxtFlds[i].setText("");
					    	    tabbedPane.setSelectedIndex(1);
					    	    currStartDtTxtFlds[i].requestFocus();
						    	return false;			
							}	
							
							//End Date tests			  
						    String endDate = currEndDtTxtFlds[i].getText();
						    if(endDate == null || endDate.trim().equals("")) {
					    	   	showWarningMessage(ERR_ENTER_END_DATE + curriculaNames[i]);
					    	   	currEndDtTxtFlds[i].setText("");
					    	    tabbedPane.setSelectedIndex(1);
					    	    currEndDtTxtFlds[i].requestFocus();
						    	return false;			
							}
					  	} 
					}	
					// The per-row loop cannot detect "no row licensed", so this final check relies
					// on setCurriculaInfo having already set null in that case.
					if(selected_curricula == null) {
						showWarningMessage(ERR_SELECT_CURRICULA);
						tabbedPane.setSelectedIndex(1);
						return false;
					}
				}
		    } 
	    	
	    	return true;    		
		}
		
		/**
		 * Allows at most MS_MAX_NAMELEN characters, each a Unicode letter, digit or space
		 * separator. "St. Mary" fails at the dot, accented letters pass, and a tab fails because
		 * it is not a space character.
		 */
		boolean validSchoolName(String schoolName) {
			if(schoolName.length() > MS_MAX_NAMELEN)
				return false;

			for (int i=0;i<schoolName.length();i++) {
				
				if ( !( Character.isLetterOrDigit(schoolName.charAt(i)) || Character.isSpaceChar(schoolName.charAt(i)) ) )
						return false;
			}
			return true;
		}
		
		/**
		 * Returns null once closing has been confirmed, which makes makeNewSchool report code 2
		 * instead of creating a school.
		 */
		String getSchoolName() {
		    if(isCloseBtnClicked) return null;
			    return schoolNameTxt.getText().trim();
		}
		
		String getSchoolId() {
			return schoolIdTxt.getText().trim();
		}
		
		String getSchoolAddress() {
			return addressTxt.getText().trim();
		}
		
		String getSchoolCity() {
			return cityTxt.getText().trim();
		}
		
		String getSchoolDistrict() {
			return distTxt.getText().trim();
		}
		
		String getSchoolState() {
			return stateTxt.getText().trim();
		}
		
		String getSchoolZip() {
			return zipTxt.getText().trim();
		}
		
		/**
		 * Returns TEMP, DISABLED or LOCAL as the stored root, or the trimmed OTHER path, which
		 * validateFields has already required to be non-empty.
		 */
		String getLogRootSettings() {
			String logRoot = logRootBtnGrp.getSelection().getActionCommand();
			if(!logRoot.equalsIgnoreCase(OTHER)) {
				return logRoot;
			} else {
				return logRootOtherTxt.getText().trim();
			}
		}
		
		String getLogFlags() {
			return logFlagsTxt.getText().trim();
		}
		
		boolean getStudPWDStatus() {
		    return studPwdCBox.isSelected();
		}
		
		boolean getCheckInstructorPrivilege() {
		    return chkInstPrevCBox.isSelected();
		}
		
		boolean getCustomCurriculumPrivilege() {
		    return custCurrPrevCBox.isSelected();
		}
		
		boolean getLockStudDataStatus() {
		    return lockStudDataCBox.isSelected();
		}
		
		boolean getCollectProtocolStatus() {
		    return collectProtocol.isSelected();
		}
		
		boolean getStudRepairDataStatus() {
		    return allowStudRepDataCBox.isSelected();
		}
		
		String getSchoolStatus() {
			return (String)schoolStatusComboBox.getSelectedItem();
		}
		
		/**
		 * Returned untrimmed, so leading or trailing spaces are stored in ApplicationIdleTime.
		 */
		String getIdleTimeOut() {
		    return txtIdleTimeOut.getText();
		}
		
		/**
		 * One instance per curriculum row. A site license makes the seats field read-only, since
		 * its seats are not used; any other choice makes it editable, and any licensed choice
		 * fills default dates when both date fields are empty.
		 */
		class PopulateDatesListener implements ItemListener {
			private int currIndex;
			public PopulateDatesListener(int i) {
				currIndex = i;
			}
			public void itemStateChanged(ItemEvent e) {
				int selIndex = currLicenseBoxes[currIndex].getSelectedIndex();
				String selItem = (String)currLicenseBoxes[currIndex].getSelectedItem();
				// Comparison is by label text; both the deselect and select events reach this
				// method, and each reads the current selection.
				if(selItem.equalsIgnoreCase(CURR_LICENSES_STR_ARR[SITE_LICENSE_INDEX])) {
					currSeatsTxtFlds[currIndex].setEditable(false);
					seatsLbls[currIndex].setEnabled(false);
				} else {					
					currSeatsTxtFlds[currIndex].setEditable(true);
					seatsLbls[currIndex].setEnabled(true);
				}		
				if(selIndex > 0) {
					populateDates(currIndex);
				}
			}	
		}
		
		/**
		 * Returns -1 when the text is not an int, for example when it is empty, which
		 * createLicense then passes on as the seat count.
		 */
		int getSeatCount(int i) {
			String seatCountStr = currSeatsTxtFlds[i].getText();
			int seatCount = -1;
			try {
				seatCount = Integer.parseInt(seatCountStr);
			} catch (NumberFormatException ne){}
			return seatCount;
		}
	
		private void showWarningMessage(String msg) {
			JOptionPane.showMessageDialog(this, msg, ERROR,
							 JOptionPane.WARNING_MESSAGE);
		}
		
		/**
		 * Builds the license for row k using the label at licenceIndex as the type string; site
		 * licenses get seat count -1 and other types get getSeatCount. Dates are passed as the raw
		 * field text.
		 */
		CL_CurriculumLicense createLicense(CL_Curriculum crclm, int k, int licenceIndex) {
		 	Date startDate = null;
	    	Date endDate = null;	    	    	    		
	    	int seats = -1;
	    	
	    	String curr_license = CURR_LICENSES_STR_ARR[licenceIndex];
	    	// A renewal-needed license with an empty seats field also ends up with -1 through
	    	// getSeatCount.
	    	if(licenceIndex != SITE_LICENSE_INDEX) {
	    		seats = getSeatCount(k);
	    	}
	    	return CL_CurriculumLicense.createLicense(crclm, curr_license, String.valueOf(seats), 
	    			currStartDtTxtFlds[k].getText(), currEndDtTxtFlds[k].getText());
		}
		
		/**
		 * One listener shared by almost every editable control. School-combo events load or clear
		 * the form; other combo, radio, text and change events set areChangesSaved to false unless
		 * a populating flag is set. changedUpdate reports attribute changes only, so it is
		 * ignored.
		 */
		class DataChangeListener implements ItemListener, DocumentListener, ChangeListener {
			public void itemStateChanged(ItemEvent e) {				
				Object src = e.getSource();
				if(src instanceof JComboBox) {					
					if((JComboBox)src == schoolComboBox_d) {
						int selSchoolIndex = schoolComboBox_d.getSelectedIndex();
						if(selSchoolIndex != -1 && (isSchoolPopulating == false)) {
							if(selSchoolIndex == 0) {
								// The no-restrictions box exists only with remote access; it is
								// unticked so a new school starts with per-curriculum licensing
								// visible.
								if(allowRemoteAccess == true) {
									noRestrictionsChkBox.setSelected(false);
								}
								clearCurrDlgComponents();
								schoolStatusComboBox.setSelectedItem("CURRENT_SCHOOL");
							} else {								
								// The combo index is shifted by one because entry 0 is "-- New
								// School --".
								displaySchoolInfo(selSchoolIndex-1);
							}
						}
						// freshly loaded data counts as saved
						areChangesSaved = true;
					} else if((JComboBox)src == schoolStatusComboBox) {
						// Only programmatic filling is exempt; a user choosing another status
						// marks the form as changed.
						if(isSchoolStatusBoxPopulating == false) {
							areChangesSaved = false;
						}
					} else {
						// Remaining combos are the license boxes and the two Boolean combos of the
						// password panels; after construction the populating flag is false, so
						// their changes always count as edits.
						if(isCurrLicenseBoxPopulating == false) {
							areChangesSaved = false;
						}
					}
				} else if(src instanceof JRadioButton) {
					if(src instanceof JRadioButton) {
						areChangesSaved = false;
					}
				}
			}
			
			/**
			 * Any typed insertion or deletion in a tracked field counts as an unsaved change,
			 * including text set by displaySchoolInfo, which the combo handler then resets.
			 */
			public void insertUpdate(DocumentEvent e) {
				areChangesSaved = false;
			}
			
			public void removeUpdate(DocumentEvent e) {
				areChangesSaved = false;
			}
			
			public void changedUpdate(DocumentEvent e) {
			}

            /**
             * Fires for check boxes, including model changes such as rollover that do not change
             * the selection.
             */
            public void stateChanged(javax.swing.event.ChangeEvent e) {
                areChangesSaved = false;
            }
		}
		
		/**
		 * Regenerates the ID as trimmed name, "-", trimmed zip after every insertion or removal in
		 * either field, unless Edit is ticked; with both fields empty the ID becomes "-".
		 */
		class DefaultSchoolIdCreator implements DocumentListener {
			public void insertUpdate(DocumentEvent e) {
				if(school_id_edited == false) {
					schoolIdTxt.setText(schoolNameTxt.getText().trim()+"-"+zipTxt.getText().trim());	
				} 
			}
			
			public void removeUpdate(DocumentEvent e) {
				if(school_id_edited == false) {
					schoolIdTxt.setText(schoolNameTxt.getText().trim()+"-"+zipTxt.getText().trim());	
				} 
			}
			
			public void changedUpdate(DocumentEvent e) {}
		}
        
        /**
         * Password policy editor for one user group. While Enabled is unticked, every other
         * control is disabled and getPolicy returns null; init loads a policy or clears the panel,
         * and clear resets all fields.
         */
        private static class PasswordPolicyPanel extends JPanel {

        	private JTextField txtMinLength;
        	private JComboBox cboRequireAlpha;
        	private JTextField txtFailedAttempts;
        	private JComboBox cboDisallowWords;
        	private JTextField txtPasswordExpiration;
        	private JTextField txtAccountExpiration;
        	private JTextField txtExpirationDuration;
        	private JLabel lblFailedAttempts;
        	private JLabel lblMinLength;
        	private JLabel lblRequireAlpha;
        	private JLabel lblDisallowWords;
        	private JLabel lblPasswordExpiration;
        	private JLabel lblAccountExpiration;
        	private JLabel lblExpirationDuration;
            private JCheckBox cbkEnabled;
            	
        	/**
        	 * Created disabled; changes in its fields go to the shared static dataChangeListener,
        	 * which CurricDialog must assign before building this panel.
        	 */
        	private PasswordPolicyPanel(String title) {
                TableLayout layout = new TableLayout(new double[][] { {TableLayout.PREFERRED, TableLayout.FILL},
                        {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                    	TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}
                });
                layout.setHGap(4);
                layout.setVGap(4);
                setLayout(layout);
            	setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), title));
            	
                cbkEnabled = new JCheckBox("Enabled");
                // Toggling Enabled calls the overridden setEnabled, which skips the checkbox
                // itself so the panel can always be re-enabled.
                cbkEnabled.addChangeListener(new ChangeListener() {
                    public void stateChanged( ChangeEvent e ) {
                    	setEnabled(cbkEnabled.isSelected());
                    }
                });

                lblMinLength = new JLabel("Minimum length :");
                lblFailedAttempts = new JLabel("Failed login attempts :");
                lblRequireAlpha = new JLabel("Require alpha-numeric :");
                lblDisallowWords = new JLabel("Disallow common words :");
                lblPasswordExpiration = new JLabel("Password expires in (days) :");
                lblAccountExpiration = new JLabel("Disable account in (days) :");
                lblExpirationDuration = new JLabel("Disable account for (hours) :");
        		
                txtMinLength = new JTextField(5);
        		txtFailedAttempts = new JTextField(5);
        		// TRUE is index 0, so clear() resets both options to true.
        		cboRequireAlpha = new JComboBox(new Boolean[] { Boolean.TRUE, Boolean.FALSE });
        		cboDisallowWords = new JComboBox(new Boolean[] { Boolean.TRUE, Boolean.FALSE });
        		txtPasswordExpiration = new JTextField(5);
        		txtAccountExpiration = new JTextField(5);
        		txtExpirationDuration = new JTextField(5);
        		
        		add(cbkEnabled, "0, 0, 1, 0, l, c");
        		add(lblMinLength, "0, 1, l, c");
        		add(lblRequireAlpha, "0, 2, l, c");
        		add(lblDisallowWords, "0, 3, l, c");
        		add(lblFailedAttempts, "0, 4, l, c");
        		add(lblExpirationDuration, "0, 5, l, c");
        		add(lblPasswordExpiration, "0, 6, l, c");
        		add(lblAccountExpiration, "0, 7, l, c");
        		
        		add(txtMinLength, "1, 1, r, c");
        		add(cboRequireAlpha, "1, 2, r, c");
        		add(cboDisallowWords, "1, 3, r, c");
        		add(txtFailedAttempts, "1, 4, r, c");
        		add(txtExpirationDuration, "1, 5, r, c");
        		add(txtPasswordExpiration, "1, 6, r, c");
        		add(txtAccountExpiration, "1, 7, r, c");
        		
                // Inclusive ranges, with empty fields allowed: minimum length 1 to 28, failed
                // attempts 1 to 15, both expirations 0 to 999 days, disable duration 0 to 99
                // hours.
                txtMinLength.setInputVerifier(new NumberInputVerifier(1, 28));
                txtFailedAttempts.setInputVerifier(new NumberInputVerifier(1, 15));
                txtPasswordExpiration.setInputVerifier(new NumberInputVerifier(0, 999));
                txtAccountExpiration.setInputVerifier(new NumberInputVerifier(0, 999));
                txtExpirationDuration.setInputVerifier(new NumberInputVerifier(0, 99));
                
                txtMinLength.getDocument().addDocumentListener(dataChangeListener);
        		txtFailedAttempts.getDocument().addDocumentListener(dataChangeListener);
        		cboRequireAlpha.addItemListener(dataChangeListener);
        		cboDisallowWords.addItemListener(dataChangeListener);
        		txtPasswordExpiration.getDocument().addDocumentListener(dataChangeListener);
        		txtAccountExpiration.getDocument().addDocumentListener(dataChangeListener);
        		txtExpirationDuration.getDocument().addDocumentListener(dataChangeListener);
        		
                // A new panel reports no policy until Enabled is ticked or init receives a policy.
                setEnabled(false);     
            }
        		
            /**
             * Blank failed attempts, password lifespan and inactivity limit become "-1", while
             * blank minimum length and disable duration become null. The "-1" substitution happens
             * first, so those three never reach create as null. Values are passed untrimmed, and
             * nothing is read back when Enabled is off.
             */
            public CL_PasswordPolicy getPolicy() {
                boolean requireAlphaNumeric = ((Boolean)cboRequireAlpha.getSelectedItem()).booleanValue();
            	String mininumLength = txtMinLength.getText();
            	String failureThreshold = "".equals(txtFailedAttempts.getText()) ? "-1" : txtFailedAttempts.getText();
            	String passwordLifespan = "".equals(txtPasswordExpiration.getText()) ? "-1" : txtPasswordExpiration.getText();
            	boolean dictionaryCheck = ((Boolean)cboDisallowWords.getSelectedItem()).booleanValue();
            	String inactivityLimit = "".equals(txtAccountExpiration.getText()) ? "-1" : txtAccountExpiration.getText();
            	String disableDuration = txtExpirationDuration.getText();          	
            	
            	return (!cbkEnabled.isSelected()) ? null :
            		CL_PasswordPolicy.create(requireAlphaNumeric, 
                        "".equals(mininumLength) ? null : mininumLength, 
                        "".equals(passwordLifespan) ? null : passwordLifespan,
                        "".equals(failureThreshold) ? null : failureThreshold,
                        dictionaryCheck,
                        "".equals(inactivityLimit) ? null : inactivityLimit,
                        "".equals(disableDuration) ? null : disableDuration
                    );
            }
        	    
            /**
             * A non-null policy ticks Enabled and writes only positive values into the fields;
             * other fields keep their text, which is empty because displaySchoolInfo clears the
             * panel first. Disable duration is a float, so 2 is shown as "2.0".
             */
            public void init(CL_PasswordPolicy policy) {
                if (policy != null) {
                    cbkEnabled.setSelected(true);
                    
                    int mininumLength = policy.getMininumLength();
                    if (mininumLength > 0) {
                        txtMinLength.setText(new Integer(mininumLength).toString());
                    }
                    
                    int failureThreshold = policy.getFailureThreshold();
                    if (failureThreshold > 0) {
                        txtFailedAttempts.setText(new Integer(failureThreshold).toString());
                    }
                    
                    cboRequireAlpha.setSelectedItem(new Boolean(policy.requireAlphaNumeric()));
                    cboDisallowWords.setSelectedItem(new Boolean(policy.dictionaryCheck()));
                    
                    int passwordLifespan = policy.getPasswordLifespan();
                    if (passwordLifespan > 0) {
                        txtPasswordExpiration.setText(new Integer(passwordLifespan).toString());
                    }
                    
                    int inactivityLimit = policy.getInactivityLimit();
                    if (inactivityLimit > 0) {
                        txtAccountExpiration.setText(new Integer(inactivityLimit).toString());
                    }
                    
                    float disableDuration = policy.getDisableDuration();
                    if (disableDuration > 0) {
                        txtExpirationDuration.setText(new Float(disableDuration).toString());
                    }                    
                } else {
                    clear();
                }
            }
            
            /**
             * Unticking Enabled here also disables the fields through the checkbox's change
             * listener.
             */
            private void clear() {
                cbkEnabled.setSelected(false);
                txtMinLength.setText("");
        		txtFailedAttempts.setText("");
        		cboRequireAlpha.setSelectedIndex(0);
        		cboDisallowWords.setSelectedIndex(0);
        		txtPasswordExpiration.setText("");
        		txtAccountExpiration.setText("");
        		txtExpirationDuration.setText("");
            }
            
        	/**
        	 * Applies the enabled state to every child component except the Enabled checkbox.
        	 */
        	public void setEnabled(boolean enabled) {
        		super.setEnabled(enabled);
        		
        		for (int i = 0; i < getComponentCount(); i++) {
        			Component comp = getComponent(i);
        			if (comp != cbkEnabled) {
        				comp.setEnabled(enabled);
        			}
        		}
        	}
        }
        
        /**
         * Keeps focus in a text field until it holds nothing or a number within the inclusive
         * min..max range. Parsing uses Float, so "2.5" passes for minimum length; "30" in minimum
         * length fails and sets the tooltip "Value must be between 1.0 and 28.0.".
         */
        private static class NumberInputVerifier extends InputVerifier {
        	private float min;
        	private float max;
        	
        	public NumberInputVerifier(float min, float max) {
        		this.min = min;
        		this.max = max;
        	}
        	
            /**
             * Components that are not text fields always fail verification.
             */
            public boolean verify(JComponent input) {              
                if (input instanceof JTextField) {
                    String text = ((JTextField)input).getText().trim();
                    try {
                    	// Blank or whitespace-only text is accepted so optional fields can stay
                    	// empty.
                    	if (text.length() <= 0) {
                    		return true;
                    	} else {
                    		float n = Float.parseFloat(text);
                    		// Out-of-range input keeps focus and explains the limits in the
                    		// tooltip; text that is not a number only keeps focus, with no
                    		// tooltip.
                    		boolean b = (n >= min && n <= max);
                    		if (!b) {
                    			input.setToolTipText("Value must be between " + min + " and " + max + ".");
                    		}
                    		return b;
                    	}
                    } catch (NumberFormatException e) {
                        return false;
                    }
                }
                return false;
            }            
        }
        
	}			
}
