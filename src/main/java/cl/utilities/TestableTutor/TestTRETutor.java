/*
 * Drives a tutoring session from the command line to check that a problem's solution steps lead to
 * a solved state. main builds the session from the problem directory. startProblem serializes one
 * tool spec per tool argument and starts the problem, then solveProblem or exploreSolutionTree
 * runs. Both of those read the tutors array, so startProblem or setTutors must come first.
 * solveProblem keeps taking the first tutor that still has a non-done next step and applies its
 * steps, counting missing hints in a shared counter.
 */
package cl.utilities.TestableTutor;

import cl.common.CL_Tool;
import cl.common.CL_ToolSpec;
import cl.launcher.TestableTutorSession;
import cl.tutors.tre.Tutor;
import cl.utilities.Logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Generates all solution tree steps and tests that the problem is completely solved.
 */
public class TestTRETutor {

    /**
     * Session that every step and hint query goes through; the no-argument constructor leaves it
     * null for a subclass to set.
     */
    protected TestableTutor tt;
    /**
     * Tool names, one per tool argument; until setTutors runs, the solve and explore methods would
     * throw NullPointerException on it.
     */
    protected String[] tutors = null;
    /**
     * Tool name that ignoreTutor compares case-insensitively; such tools are skipped when solving,
     * exploring and judging the result.
     */
    protected final static String SKILLOMETER = "skillometer";
    
    /**
     * Incremented once per null hint during solveProblem and kept across calls until
     * resetHintFailures.
     */
    protected int num_hint_failures = 0;
    public int getHintFailures () {return num_hint_failures;}
    public void resetHintFailures () {num_hint_failures = 0;}
    
    public static void main (String[] args) {
        Logger.setLogName("TestTRETutor");
        // Needs a problem directory, a problem name and at least one tool; with fewer, every
        // missing item from the first absent one onward is logged and the process exits with
        // status 1.
        if (args.length < 3) {
            if (args.length < 2) {
                if (args.length < 1)
                    Logger.log("TestTRETutor: must supply problem dir");        
                Logger.log("TestTRETutor: must supply problem name");
            }
            Logger.log("TestTRETutor: must supply at least one tool");
            System.exit(1);
        }

        TestTRETutor trett = new TestTRETutor(args[0]);
        
        // get tool/tutor names from remaining args
        String[] t_and_t = new String[args.length-1];
        // Drops the directory, so element 0 is the problem name and the rest are tool arguments,
        // as startProblem expects.
        System.arraycopy(args, 1, t_and_t, 0, t_and_t.length);
        
        trett.startProblem(t_and_t);
        
        // Without the "tree" system property the problem is solved and the exit status reports
        // success; -Drsolve=true makes it pick random steps.
        if (System.getProperty("tree") == null) { // do solve-tests
            if (trett.solveProblem(Boolean.getBoolean("rsolve")))
                System.exit(0);
            else
                System.exit(1);
        } else { // exploration only
            trett.exploreSolutionTree();
            System.exit(0);
        }
    }
    
    /**
     * Leaves tt unset for subclasses that supply their own session; both constructors turn off
     * Tutor.autoHelp.
     */
    protected TestTRETutor () {
        Tutor.autoHelp = false;
    }
    
    public TestTRETutor (String problem_dir) {
        TestableTutorSession tts = new TestableTutorSession();
        tts.quietSetProperty("problemDir", problem_dir);
        Tutor.autoHelp = false;
        tt = tts;
    }
    
    /** Calls tt.startProblem(prob_spec) using [0] element as prob_spec and other 
     * elements as tool descriptions */
    protected void startProblem (String[] prob_spec) {
        // Each tool argument is "name" or "name,extra", where the optional second token stays null
        // when absent; {"p1","skillometer"} gives start_strs {"p1", serialized spec} and
        // tutor_names {"skillometer"}. An empty prob_spec makes the tutor_names size negative.
        String[] start_strs = new String[prob_spec.length];
        String[] tutor_names = new String[prob_spec.length-1];
        start_strs[0] = prob_spec[0];
        for(int i = 1; i < prob_spec.length; i++) {
            StringTokenizer stoken = new StringTokenizer(prob_spec[i], ",");
            String tname = stoken.nextToken();
            String acusplash = null;
            try {
                acusplash = stoken.nextToken();
            } catch(NoSuchElementException ex) {};
            CL_ToolSpec csis = 
                CL_ToolSpec.create(CL_Tool.create(tname, tname, tname, acusplash));
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            try {
                ObjectOutputStream os = new ObjectOutputStream(bs);
                os.writeObject(csis);
                os.flush();
            } catch (IOException ex) {
                // A serialization error is only logged; whatever bytes were written still become
                // this tool's string.
                Logger.log("trett", "could not serialize ToolDescription: " + csis);
                Logger.log(ex);                
            }
            // The serialized bytes are decoded as ISO-8859-1, which keeps every byte, so they can
            // travel in the String[] that startProblem takes.
            start_strs[i] = new String(bs.toByteArray(), StandardCharsets.ISO_8859_1);
            tutor_names[i-1] = tname;
        }
        // A failed start is logged, but the tutor names are still set, so later calls run against
        // the session as it stands.
        try {
            tt.startProblem(start_strs);
        } catch(InitializationException ex) {
			Logger.log(ex);
		}
        setTutors(tutor_names);
    }
    
    /** Explicitly set the names of the tutors to run */
    public void setTutors (String[] tn) {
        tutors = tn;
    }
    
    /** Initiates a solution tree walk */
    public void exploreSolutionTree () {
        // The generator shares this session, and each non-ignored tutor is explored in list order;
        // an invalid step ends that tutor's walk with a log entry, then the next tutor runs.
        TRESkillsGenerator trein = new TRESkillsGenerator();
        trein.tt = tt;
        for(int i = 0; i < tutors.length; i++)
            if (ignoreTutor(tutors[i]))
                Logger.log("trett", "exploreSolutionTree: ignoring tutor" + i + ": " + tutors[i]);
            else {
                Logger.log("trett", "exploreSolutionTree: processing tutor " + i + ": " + tutors[i]);
                trein.setTutorName(tutors[i]);
                try {
                    trein.exploreSolutionTree();
                } catch(InvalidStepException ex) {
					Logger.log(ex);
				}
            }
    }
   
    /** Attempts to drive the known tutors to a solved state, exercising step selection 
     * and acceptance logic. */
    public boolean solveProblem (boolean random_steps) {
        int t = 0;
        boolean failed = false;
        // Seeded from the "rseed" integer property (0 by default), so random runs repeat for a
        // given seed.
        Random rand = new Random(Integer.getInteger("rseed",0).intValue());
        int cycles = 0;
        int lt = -5; // last tutor
        // cycles++ <= 25 allows at most 26 passes; the counter only advances when an unfinished
        // tutor was found.
        while ((t = getUnfinishedTutor()) != -1 && cycles++ <= 25) {
            
            // If the same tutor is picked twice in a row, it still has a non-done next step after
            // its pass, so the loop stops instead of retrying it.
            if (lt != t)
                lt = t; // last tutor != current tutor
            else {
                Logger.log("<<<<<<<<< aborting cycle on same tutor <<<<<<<<<<<<<<<<");
                break; // double-cycle
            }
            
            Logger.log("trett", "solveProblem: processing " + tutors[t]);
            try {
                // Up to 150 steps per pass; a hint is requested before each step only to count
                // null results.
                for(int i = 0; i < 150 && !tt.isDone(tutors[t]); i++) {
                    String[] hint = tt.getHintMessage(null);
                    if (null == hint) {
                        Logger.log("NO HINT MESSAGE!!!  ");
                        num_hint_failures++;
                    }
                    SAI sai;
                    if (random_steps) {
                        // nextInt needs a non-empty array, so a tutor with no next steps throws
                        // and the catch returns false.
                        SAI[] steps = tt.getAllNextSteps(tutors[t]);
                        int elem = rand.nextInt(steps.length);
                        Logger.log("trett","got " + steps.length + " possible steps; choosing step " + elem);
                        sai = steps[elem];
                    } else
                        sai = tt.getNextStep(tutors[t]);
                    // A done step ends this tutor's pass without being applied; any exception
                    // during the pass returns false at once.
                    if (tt.isDoneStep(sai)) {
                        Logger.log("trett", "not doing done step " + i + ": " + sai);
                        break;
                    } else {                    
                        Logger.log("trett", "doing step " + i + ": " + sai);
                        tt.doStep(sai);
                    }
                }
            } catch(Exception ex) {
                Logger.log(ex);
                return false;
            }
        }
        try {
            // Applies the first tutor's next step once more after the loop; an error here is
            // logged and does not decide the result.
            tt.doStep(tt.getNextStep(tutors[0]));
        } catch(Exception ex) {
			Logger.log(ex);
		}
        // Success requires every non-ignored tutor to report done.
        for(int i = 0; i < tutors.length; i++) {
            if (ignoreTutor(tutors[i]))
                Logger.log("trett", "solveProblem[" + tutors[i] + "]: ignored");
            else { 
                if (tt.isDone(tutors[i]))
                    Logger.log("trett", "solveProblem[" + tutors[i] + "]: done");
                else {
                    Logger.log("trett","\nsolveProblem[" + tutors[i] + "]: failed  <<<<<<<<<<<<<<<<<<  ");
                    failed = true;
                }
            }
        }
        return !failed;
    }
    
    /**
     * Joins hints with " >>> ", so {"a","b"} gives "a >>> b"; a null array gives "".
     */
    private String concatHints (String hints[]) {
        StringBuffer sb = new StringBuffer();
        if (hints != null) {
            for(int i = 0; i < hints.length; i++) {
                sb.append(hints[i]);
                if (i < hints.length - 1)
                    sb.append(" >>> ");
            }
        }
        return sb.toString();
    }
    
    /** Gets index of next unfinished tutor */
    private int getUnfinishedTutor () {
        // Returns the first non-ignored tutor whose next step is not a done step, or -1 when none
        // remains.
        for(int i = 0; i < tutors.length; i++)
            if (!ignoreTutor(tutors[i])) 
                if (!tt.isDoneStep(tt.getNextStep(tutors[i])))
                    return i;
        return -1;
    }
    
    private boolean ignoreTutor (String tutname) {
        return SKILLOMETER.equalsIgnoreCase(tutname);
    }
    
    public TestableTutor getTestableTutor () { return tt; }
}
