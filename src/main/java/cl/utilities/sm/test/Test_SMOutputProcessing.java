/*
 * Builds a Swing window that sends typed expressions through a SymbolManipulator's noOp call and
 * shows the result four ways: ascii text, MathML, debug text and a rendered WebEQ image. The
 * constructor creates the frame, then init builds the input, output and debug panels, the menu bar
 * and the manipulator, in that order. Arrow buttons call processInput, which changes the
 * manipulator's output type before each retrieveNoOpValue call and passes each result through
 * setDisplayText. Parser menu items change the settings of the existing manipulator, and goal menu
 * items record a SolverGoal. The left arrow on the output side copies the ascii result back into
 * the entry field and processes it again.
 */
package cl.utilities.sm.test;

import cl.tutors.solver.rule.SolverGoal;
import cl.ui.utilities.settings.Settings;
import cl.ui.widgets.WebEqHelper;
import cl.utilities.Logging.Logger;
import cl.utilities.StringUtils;
import cl.utilities.sm.BadExpressionError;
import cl.utilities.sm.SMParserSettings;
import cl.utilities.sm.SymbolManipulator;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

/**
 * A simple window that allows expressions to be entered and which will then
 * proceed to return the original input "unsimplified", to show the expression
 * as interpreted by the underlying Symbol Manipulator.
 *
 */

public class Test_SMOutputProcessing extends JPanel {

		static final long serialVersionUID = 1;
		
		/**
		 * Set by the constructor before init runs, because initMenu attaches the menu bar to it
		 * and setVisible shows it.
		 */
		JFrame frame;
		private JSplitPane inputDebugSplitPane, inputOutputSplitPane;
		private FormLayout inputFormLayout, outputFormLayout, debugFormLayout;
		private JPanel inputPanel, outputPanel, debugPanel;
		private JTextField exprEntryField, asciiOutputField;
		private JTextArea exprMathMLArea, debugOutputArea;
		private JLabel imageOutputLabel;

		private static final String
			FRAME_TITLE 			= "Test the Output Behavior of SM",
			PANE_TITLE_MATHML		= "MathML Result/Input",
			PANE_TITLE_WEBEQ		= "WebEQ Output",
			PANE_TITLE_DEBUG		= "Expression Debug Output",
			PANE_TITLE_ASCII_INPUT	= "Expression Input",
			PANE_TITLE_ASCII_OUTPUT = "Ascii Output";

		/**
		 * Labels for the parser menu items; the listener built in initParserMenuSelections maps
		 * each item to one SMParserSettings value.
		 */
		private static final String
			PARSER_DEFAULT	= "System Default",
			PARSER_MIXED_E_VAR		= "Mixed Allowed, E as Variable",
			PARSER_MIXED_E_CONST	= "Mixed Allowed, E as Constant",
			PARSER_MIXED_E_SCI		= "Mixed Allowed, E as Sci.Notation",
			PARSER_NO_MIXED_E_VAR	= "Mixed Not Allowed, E as Variable",
			PARSER_NO_MIXED_E_CONST	= "Mixed Not Allowed, E as Constant",
			PARSER_NO_MIXED_E_SCI	= "Mixed Not Allowed, E as Sci.Notation";

		JRadioButtonMenuItem defaultParser, mixedVariableParser, mixedConstantParser,
				mixedSciNotationParser, noMixedVariableParser,
				noMixedConstantParser, noMixedSciNotationParser;


		/**
		 * Goal names used as action commands on the goal menu items; the goal listener passes the
		 * selected item's command to SolverGoal.getGoalByName.
		 */
		private static final String
			// top-level goals
			GOAL_SOLVE_LINEAR_EQUATION			= "solve-linear-equation",
			GOAL_SOLVE_LOGEXP_EQUATION			= "solve-logexp-equation",
			GOAL_SOLVE_TRIG_EQUATION			= "solve-trig-equation",
			GOAL_TRIG_ID_SOLVE_EQUATION			= "trig-id",
			GOAL_SOLVE_QUAD_CUBIC_EQUATION		= "solve-quad-cubic-equation",
			// "simplify" sub-goals
			GOAL_SIMPLIFY_EXPRESSION					= "simplify-expression",
			GOAL_SIMPLIFY_ADDSUB_MIXED_EXPRESSION		= "simplify-addsub-mixed-expression",
			GOAL_SIMPLIFY_MULTDIV_MIXED_EXPRESSION		= "simplify-multdiv-mixed-expression",
			GOAL_SIMPLIFY_RATIONAL_EXPRESSION			= "simplify-rational",
			GOAL_SIMPLIFY_QUADRATIC_EXPRESSION 			= "simplify-quadratic";

		// allow user to specify which "goal" is selected
		JRadioButtonMenuItem
			simplifyExpressionGoal,
			simplifyMixedImpropAddSubGoal,
			simplifyMixedImpropMultiDivGoal;

		/**
		 * Created once in init and reused for every request. Parser changes modify it in place,
		 * and processInput resets its output type before each call.
		 */
		private SymbolManipulator sm;
		/**
		 * Holds the goal chosen from the Goal menu. It starts as the add/subtract mixed goal set
		 * in initGoalMenuSelections.
		 */
		private SolverGoal goalTarget;
		
		public Test_SMOutputProcessing() {
			// This local frame shadows the field until it is stored in this.frame below.
			JFrame frame = new JFrame(FRAME_TITLE);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

			Container container = frame.getContentPane();
			container.setLayout(new GridLayout(1, 1));
			container.add(this);

			// Must come before init, because initMenu calls frame.setJMenuBar and would fail on a
			// null field.
			this.frame = frame;
			init();

			frame.setSize(500, 400);
			// Centres the frame on the screen. For example, on a 1920 by 1080 screen the 500 by
			// 400 frame lands at x = 960 - 250 = 710 and y = 540 - 200 = 340.
			frame.setLocation(
					getToolkit().getScreenSize().width /2
					- frame.getSize().width /2,
					getToolkit().getScreenSize().height /2
					- frame.getSize().height /2);
		}

		/**
		 * Shows or hides the enclosing frame rather than this panel, so main's setVisible(true)
		 * opens the whole window.
		 */
		public void setVisible(boolean b) {
			frame.setVisible(b);
		}

		private void init() {
			inputDebugSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true);
			inputOutputSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);

			// Runs before the panels are built, and those panels load their arrow icons through
			// Settings.loadImage.
			Settings.doStaticInitialization();

			// initialize the panels
			inputPanel = initInputPanel();
			outputPanel = initOutputPanel();
			debugPanel = initDebugPanel();

			initMenu();

			// A zero minimum size lets each split divider be dragged until a panel collapses
			// completely.
			Dimension minPanelSize = new Dimension(0, 0);
			inputPanel.setMinimumSize(minPanelSize);
			outputPanel.setMinimumSize(minPanelSize);
			debugPanel.setMinimumSize(minPanelSize);

			inputOutputSplitPane.setLeftComponent(inputPanel);
			inputOutputSplitPane.setRightComponent(outputPanel);
			// both sides should grow and shrink at the same rate
			inputOutputSplitPane.setResizeWeight(0.50);

			inputDebugSplitPane.setLeftComponent(inputOutputSplitPane);
			inputDebugSplitPane.setRightComponent(debugPanel);
			// main window should grow from the top, not from the bottom
			inputDebugSplitPane.setResizeWeight(0.75);

			setLayout(new BorderLayout());
			add(inputDebugSplitPane, BorderLayout.CENTER);

			// initialize the SM object
			sm = getNewSM();
		}

		/**
		 * Uses MIXED_NUMBERS_E_AS_VAR, the same setting as the mixedVariableParser item that is
		 * preselected in the Parser menu, so the menu and the manipulator agree at startup.
		 */
		private SymbolManipulator getNewSM() {
			return new SymbolManipulator(SMParserSettings.MIXED_NUMBERS_E_AS_VAR);
		}

		private JPanel initInputPanel() {
			// Three columns with a stretching middle one, and four rows of which only the last
			// grows, so extra height goes to the MathML text area.
			inputFormLayout = new FormLayout(
					"pref, pref:grow, pref",
					"pref, pref, pref, fill:0:grow(1.0)");
			final JPanel panel = new JPanel(inputFormLayout);
			panel.setBorder(Borders.DIALOG_BORDER);
			JButton arrowButton;
			CellConstraints c = new CellConstraints();
			panel.add(new JLabel(PANE_TITLE_ASCII_INPUT), c.xy(1, 1));
			arrowButton = new JButton();
			arrowButton.setIcon(Settings.loadImage("right_arrow_green.gif"));
			// Sends the entry field text as non-MathML input, so it is parsed by the manipulator.
			arrowButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						processInput(exprEntryField.getText(), false);
					}
			});

			panel.add(arrowButton, c.xy(3, 1));

			exprEntryField = new JTextField();
			exprEntryField.setMinimumSize(new Dimension(50,25));
			exprEntryField.setHorizontalAlignment(SwingConstants.CENTER);
			// Spans all three columns so the field sits under both the label and the arrow button.
			panel.add(exprEntryField, c.xywh(1, 2, 3, 1));

			panel.add(new JLabel(PANE_TITLE_MATHML), c.xy(1, 3));
			arrowButton = new JButton();
			arrowButton.setIcon(Settings.loadImage("right_arrow_green.gif"));
			// Sends the MathML area text with isMathML true, so it is rendered directly without
			// parsing.
			arrowButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						processInput(exprMathMLArea.getText(), true);
					}
			});
			panel.add(arrowButton, c.xy(3, 3));

			exprMathMLArea = new JTextArea();
			exprMathMLArea.setBorder(BorderFactory.createEmptyBorder());
			exprMathMLArea.setAutoscrolls(true);
			exprMathMLArea.setLineWrap(true);
			exprMathMLArea.setWrapStyleWord(true);
			panel.add(new JScrollPane(exprMathMLArea,
					 ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED),
					 c.xywh(1,4,3,1));
			return panel;
		}

		private JPanel initOutputPanel() {
			outputFormLayout= new FormLayout(
					"pref, pref:grow, pref",
					"pref, pref, pref, fill:0:grow(1.0)");
			final JPanel panel= new JPanel(outputFormLayout);
			panel.setBorder(Borders.DIALOG_BORDER);
			JButton arrowButton;
			CellConstraints c= new CellConstraints();
			panel.add(new JLabel(PANE_TITLE_ASCII_OUTPUT), c.xy(3, 1));
			arrowButton = new JButton();
			arrowButton.setIcon(Settings.loadImage("left_arrow_green.gif"));
			// Copies the ascii result into the entry field and processes it again as new typed
			// input.
			arrowButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						if (asciiOutputField.getText() != null) {
							exprEntryField.setText(asciiOutputField.getText());
							processInput(asciiOutputField.getText(), false);
						}
					}
			});
			panel.add(arrowButton, c.xy(1, 1));

			asciiOutputField = new JTextField();
			asciiOutputField.setMinimumSize(new Dimension(50,25));
			asciiOutputField.setHorizontalAlignment(SwingConstants.CENTER);
			panel.add(asciiOutputField, c.xywh(1, 2, 3, 1));

			panel.add(new JLabel(PANE_TITLE_WEBEQ), c.xy(3, 3));
			imageOutputLabel = new JLabel();
			imageOutputLabel.setBorder(BorderFactory.createEmptyBorder());
			imageOutputLabel.setBackground(Color.white);
			imageOutputLabel.setAlignmentX(0.5f);
			imageOutputLabel.setAlignmentY(0.5f);
			imageOutputLabel.setHorizontalAlignment(SwingConstants.CENTER);
			imageOutputLabel.setVerticalAlignment(SwingConstants.CENTER);

			// The image label sits in a scroll pane, so a large rendering can be scrolled rather
			// than clipped.
			panel.add(new JScrollPane(imageOutputLabel,
					 ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED),
					 c.xywh(1,4,3,1));
			return panel;
		}

		private JPanel initDebugPanel() {
			// One stretching column, with a label row above a text row that takes all remaining
			// height.
			debugFormLayout= new FormLayout(
					"fill:0:grow(1.0)",
					"pref, fill:0:grow(1.0)");
			final JPanel panel = new JPanel(debugFormLayout);
			panel.setBorder(Borders.DIALOG_BORDER);
			CellConstraints c = new CellConstraints();
			panel.add(new JLabel(PANE_TITLE_DEBUG), c.xy(1,1));
			debugOutputArea = new JTextArea();
			debugOutputArea.setBorder(BorderFactory.createEmptyBorder());
			debugOutputArea.setAutoscrolls(true);
			debugOutputArea.setLineWrap(true);
			debugOutputArea.setWrapStyleWord(true);
			panel.add(new JScrollPane(debugOutputArea,
						ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
						ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED),
						c.xy(1, 2));
			return panel;
		}

		public static void main(String[] commandlineArgs) {
			new Test_SMOutputProcessing().setVisible(true);
		}

		private String retrieveNoOpValue(String str) {
			// Stays null when noOp throws, and setDisplayText turns that null into "Cannot parse".
			String retVal=null;
			try {
				// Set before every noOp call. It is a static switch on SymbolManipulator, not a
				// setting on this sm instance.
				SymbolManipulator.flagUnnecessaryElemets(true);
				// Replaces a run of single-letter mi elements spelling plusmn with one mn element
				// holding the plus-minus entity, so the MathML shows the sign instead of six
				// letters.
				retVal = StringUtils.replaceSubstring(sm.noOp(str),
												"<mi>p</mi><mi>l</mi><mi>u</mi><mi>s</mi><mi>m</mi><mi>n</mi>",
												"<mn>&plusmn;</mn>" );
			}
			catch(BadExpressionError be) {
				Logger.log("Exception caught in retrieveNoOpValue() :: ["+be.getClass().getName()+"]");
				Logger.log(be);
			}
			catch(Exception e) {
				Logger.log("Exception caught in retrieveNoOpValue() :: ["+e.getClass().getName()+"]");
				Logger.log(e);
			}
			return retVal;
		}

		private void setDisplayText(String text, JTextComponent output) {
			// set text if it exists. Otherwise, set "Cannot parse"
			if( ((text != null)) && !(text.equals(""))) {
				output.setText(text);
			}
			else {
				output.setText("Cannot parse");
			}
		}

		/**
		 * Builds the app's menu.
		 */
		private void initMenu() {
			JMenuBar menuBar= new JMenuBar();
			JMenu menuFile= new JMenu("File");
			menuBar.add(menuFile);

			JMenuItem menuExit= new JMenuItem("Exit");
			menuExit.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						System.exit(0);
					}
			});
			menuFile.add(menuExit);

			// all user prefs should be under one menu
			JMenu menuUserPrefs= new JMenu("Properties");

			JMenu menuParser= new JMenu("Parser");
			JMenu menuGoal= new JMenu("Goal");

			menuUserPrefs.add(menuParser);
			menuUserPrefs.add(menuGoal);
			// initParserMenuSelections creates the radio items, so it has to run before they are
			// added below.
			initParserMenuSelections();
			menuParser.add(defaultParser);
			menuParser.add(mixedVariableParser);
			menuParser.add(mixedConstantParser);
			menuParser.add(mixedSciNotationParser);
			menuParser.add(noMixedVariableParser);
			menuParser.add(noMixedConstantParser);
			menuParser.add(noMixedSciNotationParser);

			// Likewise creates the goal items before they are added.
			initGoalMenuSelections();
			menuGoal.add(simplifyExpressionGoal);
			menuGoal.add(simplifyMixedImpropAddSubGoal);
			menuGoal.add(simplifyMixedImpropMultiDivGoal);

			menuBar.add(menuUserPrefs);
			frame.setJMenuBar(menuBar);
		}

		private void initParserMenuSelections() {
			defaultParser=
				new JRadioButtonMenuItem(PARSER_DEFAULT);
			mixedVariableParser=
				new JRadioButtonMenuItem(PARSER_MIXED_E_VAR);
			mixedConstantParser=
				new JRadioButtonMenuItem(PARSER_MIXED_E_CONST);
			mixedSciNotationParser=
				new JRadioButtonMenuItem(PARSER_MIXED_E_SCI);
			noMixedVariableParser=
				new JRadioButtonMenuItem(PARSER_NO_MIXED_E_VAR);
			noMixedConstantParser=
				new JRadioButtonMenuItem(PARSER_NO_MIXED_E_CONST);
			noMixedSciNotationParser=
				new JRadioButtonMenuItem(PARSER_NO_MIXED_E_SCI);

			// setSelected fires no action event, so setSMParser is not called here. The
			// manipulator gets the matching setting from getNewSM instead.
			mixedVariableParser.setSelected(true);

			// One listener serves every item and tests them all. Because the ButtonGroup below
			// keeps only one item selected, a click leads to one setSMParser call; for example,
			// choosing "Mixed Not Allowed, E as Constant" applies NO_MIXED_E_AS_CONST.
			ActionListener al= new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (defaultParser.isSelected()) {
						setSMParser(SMParserSettings.HS_DEFAULT);
					}
					if (mixedVariableParser.isSelected()) {
						setSMParser(SMParserSettings.MIXED_NUMBERS_E_AS_VAR);
					}
					if (mixedConstantParser.isSelected()) {
						setSMParser(SMParserSettings.MIXED_NUMBERS_E_AS_CONST);
					}
					if (mixedSciNotationParser.isSelected()) {
						setSMParser(SMParserSettings.MIXED_NUMBERS_E_AS_SCI_NOT);
					}
					if (noMixedVariableParser.isSelected()) {
						setSMParser(SMParserSettings.NO_MIXED_E_AS_VAR);
					}
					if (noMixedConstantParser.isSelected()) {
						setSMParser(SMParserSettings.NO_MIXED_E_AS_CONST);
					}
					if (noMixedSciNotationParser.isSelected()) {
						setSMParser(SMParserSettings.NO_MIXED_E_AS_SCI_NOT);
					}
				}
			};
			defaultParser.addActionListener(al);
			mixedVariableParser.addActionListener(al);
			mixedConstantParser.addActionListener(al);
			mixedSciNotationParser.addActionListener(al);
			noMixedVariableParser.addActionListener(al);
			noMixedConstantParser.addActionListener(al);
			noMixedSciNotationParser.addActionListener(al);

			// Makes the seven items mutually exclusive, which the shared listener relies on.
			ButtonGroup menuGroupOptions= new ButtonGroup();
			menuGroupOptions.add(defaultParser);
			menuGroupOptions.add(mixedVariableParser);
			menuGroupOptions.add(mixedConstantParser);
			menuGroupOptions.add(mixedSciNotationParser);
			menuGroupOptions.add(noMixedVariableParser);
			menuGroupOptions.add(noMixedConstantParser);
			menuGroupOptions.add(noMixedSciNotationParser);
		}

		private void setSMParser(SMParserSettings newParser) {
			// Changes the existing manipulator in place, so later processInput calls use the new
			// parser without rebuilding sm.
			sm.setParserSettings(newParser);
			if (Logger.isLoggingOn()) {
				Logger.log("solverdebug", "Test_SMOutputProcessing.setSMParser.newParser :: ["+newParser+"]");
			}
		}

		private void initGoalMenuSelections() {

			simplifyExpressionGoal=
				new JRadioButtonMenuItem("Simplify Expresion");
			// The action command carries the goal name that the listener looks up with
			// SolverGoal.getGoalByName.
			simplifyExpressionGoal.setActionCommand(GOAL_SIMPLIFY_EXPRESSION);

			simplifyMixedImpropAddSubGoal=
				new JRadioButtonMenuItem("Simplify Add/Subtract Mixed/Improper Expression");
			simplifyMixedImpropAddSubGoal.setActionCommand(GOAL_SIMPLIFY_ADDSUB_MIXED_EXPRESSION);

			simplifyMixedImpropMultiDivGoal=
				new JRadioButtonMenuItem("Simplify Multiply/Divide Mixed/Improper Expression");
			simplifyMixedImpropMultiDivGoal.setActionCommand(GOAL_SIMPLIFY_MULTDIV_MIXED_EXPRESSION);

			simplifyMixedImpropAddSubGoal.setSelected(true);
			// Called directly because setSelected fires no action event. This keeps goalTarget in
			// step with the preselected item.
			setSolverGoal(SolverGoal.SIMPLIFY_ADDSUB_MIXED_EXPRESSION);

			ActionListener al= new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The cast holds because this listener is added only to the three goal radio
					// items below.
					JRadioButtonMenuItem selectedItem = (JRadioButtonMenuItem)e.getSource();
					setSolverGoal(SolverGoal.getGoalByName(selectedItem.getActionCommand()));
				}
			};

			simplifyExpressionGoal.addActionListener(al);
			simplifyMixedImpropAddSubGoal.addActionListener(al);
			simplifyMixedImpropMultiDivGoal.addActionListener(al);

			ButtonGroup menuGroupGoals= new ButtonGroup();
			menuGroupGoals.add(simplifyExpressionGoal);
			menuGroupGoals.add(simplifyMixedImpropAddSubGoal);
			menuGroupGoals.add(simplifyMixedImpropMultiDivGoal);
		}

		private void setSolverGoal(SolverGoal goal) {
			goalTarget = goal;
			if (Logger.isLoggingOn()) {
				Logger.log("solverdebug", "Test_SMOutputProcessing.setSolverGoal.chosenGoal :: ["+goal+"]");
			}
		}


		/**
		 * Handles input from the various entry fields. Input might have come from
		 * any number of sources--it's the job of this method to parse and output
		 * correctly formatted messages to any available displays.
		 * @param inputValue the text to process
		 * @param isMathML whether the input is already MathML
		 */
		private void processInput(String inputValue, boolean isMathML) {
			// Null or empty input returns at once and leaves every display unchanged.
			if ((inputValue == null) || inputValue.equals("")) {
				return;
			}

			String outputMathML=null, debugOutput=null, asciiOutput=null;

			if (isMathML) {
				Logger.log("mathML input == ["+inputValue+"]");
				// MathML input skips parsing, so the fields filled from earlier typed input are
				// cleared rather than left stale.
				exprEntryField.setText("");
				asciiOutputField.setText("");
				debugOutputArea.setText("");
				outputMathML = inputValue;
			}
			else {
				Logger.log("input == ["+inputValue+"]");
				// Runs before the three noOp calls below.
				SymbolManipulator.activateAllFunctions();

				// ascii output
				sm.setOutputType(0);
				// The same sm serves all three outputs; only the output type set just before each
				// call changes what noOp returns.
				asciiOutput = retrieveNoOpValue(inputValue);
				Logger.log("asciiOutput == ["+asciiOutput+"]");

				// MathML output
				sm.setOutputType(2);
				outputMathML = retrieveNoOpValue(inputValue);
				Logger.log("mathML == ["+outputMathML+"]");

				// debug output
				sm.setOutputType(3);
				debugOutput = retrieveNoOpValue(inputValue);
				Logger.log("debugOutput == ["+debugOutput+"]");

				// Results are written only after all three calls, and each goes through
				// setDisplayText so a failure shows as "Cannot parse".
				setDisplayText(asciiOutput, asciiOutputField);
				setDisplayText(outputMathML, exprMathMLArea);
				setDisplayText(debugOutput, debugOutputArea);
			}

			ImageIcon ii=null;
			// The image is built from outputMathML itself, not from the text area, so after a
			// failed parse it receives null rather than the "Cannot parse" text. The image uses a
			// size of 20 and the entry field's text colour.
			ii=WebEqHelper.createImage(outputMathML,20, exprEntryField.getForeground());
			imageOutputLabel.setIcon(ii);
		}

}
