/*
 * Builds a small AWT form where text typed into one field goes through a shared CL_Encryption
 * instance to be decrypted or encrypted, and the result or an error message appears in a read-only
 * answer field. When launched through main, the applet is placed inside a DecryptFrame,
 * initialised, started and centred on screen. If the STANDALONE system property is set before
 * that, a Quit button is added as well. When hosted as an applet, init builds the same form
 * without Quit. The Enter key and the Decrypt button both call decryptPassword, and the Encrypt
 * button calls encryptPassword; both handlers read the same input field and write the same answer
 * field.
 */
package cl.utilities.DecryptUtility;

import cl.common.CL_Encryption;
import cl.ui.utilities.settings.Settings;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DecryptUtilMain
        extends Applet
{
    /**
     * Static, so it is shared across instances; each call to initComponents replaces it with a new
     * panel.
     */
    private static Panel decryptPanel_d = null;
    private TextField decryptField_d = null;
    /**
     * Set only by main, so it stays null when the class runs as a hosted applet; quitProgram is
     * reached only through the Quit button that standalone mode adds.
     */
    private static DecryptFrame frame_d = null;
    private TextField passwordLbl_d = null;
    /**
     * Holds the last encrypt or decrypt result; each handler resets it to null first, so an empty
     * or failed attempt never leaves an earlier result behind.
     */
    private String password_d = null;
    /**
     * Created once when the class loads and shared by both handlers.
     */
    private static CL_Encryption encryption_d = new CL_Encryption(true);

    protected final static Color lightLightGray = new Color(242, 242, 255);
    protected static final Dimension decryptPanelSize = new Dimension(500, 350);
    protected static final Dimension frameSize = new Dimension(500, 350);
    protected static final Dimension passwordFieldSize = new Dimension(400, 30);

    /**
     * Matches the system property name that main checks to enable standalone mode.
     */
    public  final static String STANDALONE = "STANDALONE";

    public static final String ANSWER = "Answer: ";
    public static final String DECRYPT = "Decrypt";
    public static final String ENCRYPT = "Encrypt";
    public static final String QUIT = "Quit";
    /**
     * Input equal to this counts as no entry; a field holding only spaces does not match it and is
     * passed on to encryption or decryption.
     */
    public static final String BLANK_FIELD = "";
    public static final String BLANK = " ";
    public static final String CLEAR_FIELD = "Clear Field";
    public static final String ENTER_PASSWORD =
            "A word was not entered into the field.  Please try again.";
    public static final String INVALID_PASSWORD_MSG =
            "Your entry contains illegal characters.  Please try again.";
    /**
     * Built from the button label constants, so the help text stays in step with the labels.
     */
    public static final String HELP_TEXT =
            "Type a word in the field, and press either the " +
                       DECRYPT + " or " + ENCRYPT + " button.";

    public static final Font helpFont = new Font("Arial", Font.PLAIN, 13);
    public static final Font pwFont = new Font("Arial", Font.BOLD, 13);
    public static final Font buttonFont = new Font("Arial", Font.BOLD, 14);

    /**
     * Decides where getParameter reads from and whether initComponents adds the Quit row, so it
     * must be set before init runs.
     */
    boolean isStandalone_d = false;

    /**
     * Get a parameter value
     */
    public String getParameter(String key, String def) {
        // In standalone mode this reads a JVM system property, otherwise an applet parameter;
        // either way def is returned when the key is absent, e.g. getParameter("size", "10") gives
        // "10" when no such parameter exists.
        return isStandalone_d ? System.getProperty(key, def) :
                (getParameter(key) != null ? getParameter(key) : def);
    }

    /**
     * Construct the applet
     */
    public DecryptUtilMain() {
    }

    /**
     * Get Applet information
     */
    public String getAppletInfo() {
        return "Applet Information";
    }

    /**
     * Get parameter info
     */
    public String[][] getParameterInfo() {
        return null;
    }


    /**
     * Initialize the applet
     */
    public void init() {
        // Exceptions from building the form are printed and swallowed, so a failure leaves a
        // partly built applet instead of stopping start-up.
        try {
            initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Component initialization
     */
    public void initComponents()
            throws Exception {
        decryptPanel_d = new Panel();
        this.setLocation(new Point(0, 0));
        this.setSize(frameSize);
        // Colours are looked up by key from Settings; the help, button and answer rows override
        // their own backgrounds with lightLightGray.
        this.setBackground(Settings.getColor("Default.Text.background"));
        this.setForeground(Settings.getColor("Default.Text.foreground"));
        this.setLayout(new BorderLayout());

        add(decryptPanel_d, BorderLayout.CENTER);
        decryptPanel_d.setVisible(true);
        decryptPanel_d.setBackground(Settings.getColor("Default.Window.background"));
        decryptPanel_d.setForeground(Settings.getColor("Default.Text.foreground"));
        decryptPanel_d.setSize(decryptPanelSize);

//=====================================================================
        GridBagLayout gridbag = new GridBagLayout();
        // One constraint object is reused for every row. GridBagLayout.setConstraints stores a
        // copy, so later changes affect only components added afterwards, and fields left
        // untouched carry over. For example, the input field keeps gridx 0, the SOUTHWEST anchor
        // and the 20-pixel top and left insets from the help label.
        GridBagConstraints constraint = new GridBagConstraints();
        decryptPanel_d.setLayout(gridbag);
//-----------------------------------------------------------------
        Label helpText = new Label();
        helpText.setAlignment(Label.LEFT);
        helpText.setFont(helpFont);
        helpText.setBackground(lightLightGray);
        helpText.setText(HELP_TEXT);
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.SOUTHWEST;
        constraint.insets = new Insets(20, 20, 0, 0);
        gridbag.setConstraints(helpText, constraint);
        decryptPanel_d.add(helpText);

//-----------------------------------------------------------------
        decryptField_d = new TextField();
        decryptField_d.setVisible(true);
        decryptField_d.setColumns(50);
        decryptField_d.setFont(helpFont);
        decryptField_d.setText(BLANK_FIELD);
        // Pressing Enter in the field fires this listener, so Enter behaves like the Decrypt
        // button.
        decryptField_d.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                decryptPassword();
            }
        }
        );

        constraint.gridy = 1;
        gridbag.setConstraints(decryptField_d, constraint);
        decryptPanel_d.add(decryptField_d);

//-----------------------------------------------------------------
        Button decrypt = new Button(DECRYPT);
        // The size set here does not last, because buttonP uses the Panel default FlowLayout,
        // which sizes each button to its preferred size.
        decrypt.setSize(110, 30);
        decrypt.setFont(buttonFont);
        decrypt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                decryptPassword();
            }
        }
        );

        Button encrypt = new Button(ENCRYPT);
        encrypt.setSize(110, 30);
        encrypt.setFont(buttonFont);
        encrypt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                encryptPassword();
            }
        }
        );

        Button clear = new Button(CLEAR_FIELD);
        clear.setSize(110, 30);
        clear.setFont(buttonFont);
        clear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The answer is reset to a single space rather than left empty, matching its
                // initial text.
                decryptField_d.setText(BLANK_FIELD);
                passwordLbl_d.setText(BLANK);
            }
        }
        );

        Panel buttonP = new Panel();
        buttonP.setBackground(lightLightGray);
        buttonP.add(decrypt);
        buttonP.add(encrypt);
        buttonP.add(clear);

        constraint.gridx = 0;
        constraint.gridy = 2;
        // Because the constraint is reused, this gridwidth of 2 also applies to every later row;
        // the insets here drop the left margin to 0 for the button row only.
        constraint.gridwidth = 2;
        constraint.insets = new Insets(10, 0, 0, 0);
        gridbag.setConstraints(buttonP, constraint);
        decryptPanel_d.add(buttonP);

//-----------------------------------------------------------------
        Panel ansP = new Panel();

        Label ansLbl = new Label();
        ansLbl.setAlignment(Label.LEFT);
        ansLbl.setFont(helpFont);
        ansLbl.setBackground(( lightLightGray ));
        ansLbl.setText(ANSWER);

        passwordLbl_d = new TextField();
        passwordLbl_d.setColumns(30);
        passwordLbl_d.setEditable(false);
        passwordLbl_d.setFont(pwFont);
        passwordLbl_d.setBackground(lightLightGray);
        passwordLbl_d.setText(BLANK);

        ansP.add(ansLbl);
        ansP.add(passwordLbl_d);

        constraint.gridx = 0;
        constraint.gridy = 3;
        constraint.gridwidth = 2;
        // The anchor and insets are set back to the help label's values because the button row
        // changed the insets.
        constraint.anchor = GridBagConstraints.SOUTHWEST;
        constraint.insets = new Insets(20, 20, 0, 0);
        gridbag.setConstraints(ansP, constraint);
        decryptPanel_d.add(ansP);

//-----------------------------------------------------------------

        if (isStandalone_d) {

            Button quit = new Button(QUIT);
            quit.setFont(buttonFont);
            quit.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    quitProgram();
                }
            }
            );

            Panel buttons = new Panel();
            buttons.setBackground(lightLightGray);
            buttons.setLayout(new BorderLayout());
            buttons.add(quit, BorderLayout.EAST);


            constraint.gridx = 0;
            constraint.gridy = 4;
            constraint.gridwidth = 2;
            constraint.insets = new Insets(70, 350, 0, 0);
            gridbag.setConstraints(buttons, constraint);
            decryptPanel_d.add(buttons);
        }
    }

    /**
     * Start the applet
     */
    public void start() {
    }

    /**
     * Stop the applet
     */
    public void stop() {
    }

    /**
     * Main method
     */
    public static void main(String args[]) {

        DecryptUtilMain applet = new DecryptUtilMain();
        // This must run before init, since initComponents reads isStandalone_d. Only the presence
        // of the property is checked, not its value.
        if (System.getProperty("STANDALONE") != null) {
            // running from command line
            applet.isStandalone_d = true;
        }
        // The frame gets its 500 by 350 size in its own constructor, and the centring below relies
        // on that size.
        frame_d = new DecryptFrame();
        frame_d.add(applet, BorderLayout.CENTER);
        applet.init();
        applet.start();
        //Center it.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: on a 1920 by 1080 screen the 500 by 350 frame is placed at (710, 365).
        frame_d.setLocation((screenSize.width-frame_d.getSize().width)/2,
                (screenSize.height-frame_d.getSize().height)/2);
        frame_d.setVisible(true);

    }

//-------------------------------------------------------------
    private void decryptPassword()
    {
        // Steps: read the input, resize the answer field, answer empty input with a prompt, then
        // show either the decrypted text or INVALID_PASSWORD_MSG.
        password_d = null;
        String id = decryptField_d.getText();
        // Resized to passwordFieldSize on every call, before any early return.
        passwordLbl_d.setSize(passwordFieldSize);
        if (id.equals(BLANK_FIELD)) {
            passwordLbl_d.setText(ENTER_PASSWORD);
            return;
        }
        // A null from decrypt is treated as input it cannot handle and reported as illegal
        // characters.
        password_d = encryption_d.decrypt(id);
        if (password_d == null ) {
            passwordLbl_d.setText(INVALID_PASSWORD_MSG);
            return;
        }
        passwordLbl_d.setText(password_d);
    }
//-------------------------------------------------------------
    private void encryptPassword()
    {
        // Same steps as decryptPassword, except that it calls encrypt; a null result gets the same
        // illegal-characters message.
        password_d = null;
        String id = decryptField_d.getText();
        passwordLbl_d.setSize(passwordFieldSize);
        if (id.equals(BLANK_FIELD)) {
            passwordLbl_d.setText(ENTER_PASSWORD);
            return;
        }
        password_d = encryption_d.encrypt(id);
        if (password_d == null ) {
            passwordLbl_d.setText(INVALID_PASSWORD_MSG);
            return;
        }
        passwordLbl_d.setText(password_d);
    }
//-------------------------------------------------------------
    private void quitProgram()
    {
        // Same shutdown order as closing the frame: hide it, release its native resources, then
        // end the JVM.
        frame_d.setVisible(false);
        frame_d.dispose();
        System.exit(0);
    }
}
