/*
 * Covers two areas. First, the harness cases StepAccepted, StepNotAccepted and CheckStepResult
 * each run against a new SolverTutor into a separate TestResult, so their pass or failure can be
 * asserted without failing this test. Second, SolverSkillsGenerator and TestTRETutor are started
 * as separate JVMs on the current classpath by run(File, ...), which stores their combined output
 * in the static output field. Each test reads output right after its run call, for assertions and
 * failure messages.
 */
package cl.utilities.TestableTutor;

import cl.tutors.solver.SolverTutor;
import cl.tutors.solver.rule.SolverGoal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;
import junit.framework.TestResult;

/**
 * The harness checks against the solver tutor stand-in, and the skills generator and
 * TestTRETutor run as programs, the way their users start them.
 */
public class SolverHarnessTest extends TestCase {

    private static TestResult runCase(SAI step) {
        // The solution path of 3x+4=5 starts with subtracting 4, so that step passes, while adding
        // 5 gives one failure and no error.
        return run(new StepAccepted(new SolverTutor(), SolverGoal.SOLVE_LINEAR_EQUATION, "stand-in", "3x+4=5", step));
    }

    private static TestResult run(SolverTestCase test) {
        // A separate result keeps the inner case's failures from counting against this test.
        TestResult result = new TestResult();
        test.run(result);
        return result;
    }

    public void testStepAcceptedPassesOnTheSolutionPath() {
        assertTrue(runCase(new SAI(null, "subtract", "4")).wasSuccessful());
    }

    public void testStepAcceptedFailsOnAWrongStep() {
        TestResult result = runCase(new SAI(null, "add", "5"));
        assertEquals(1, result.failureCount());
        assertEquals(0, result.errorCount());
    }

    public void testAStepOnAPartNotInTheEquationIsRefused() {
        // The step names 99*7, which is not part of x=3*4+3*-2, so refusing it makes
        // StepNotAccepted pass.
        assertTrue(run(new StepNotAccepted(new SolverTutor(), SolverGoal.SOLVE_LINEAR_EQUATION, "stand-in", "x=3*4+3*-2",
            new SAI(null, "mt", "99*7"))).wasSuccessful());
    }

    public void testAMultiplyStepChangesTheProductItNames() {
        // Multiplying out 3*-2 turns x=3*4+3*-2 into x=3*4-6.
        assertTrue(run(new CheckStepResult(new SolverTutor(), SolverGoal.SOLVE_LINEAR_EQUATION, "stand-in", "x=3*4+3*-2",
            new SAI(null, "mt", "3*-2"), "x=3*4-6")).wasSuccessful());
    }

    /**
     * Output of the last process started by run; it is overwritten on every call.
     */
    private static String output;

    private static int run(File dir, String[] props, String main, String[] args) throws Exception {
        // Java executable, the properties, -cp, the classpath, the main class, then the arguments.
        // With one property and one argument that is 6 slots: java, -DoutputBAS, -cp, classpath,
        // main, eq.
        String[] cmd = new String[props.length + args.length + 4];
        cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        System.arraycopy(props, 0, cmd, 1, props.length);
        cmd[props.length + 1] = "-cp";
        cmd[props.length + 2] = System.getProperty("java.class.path");
        cmd[props.length + 3] = main;
        System.arraycopy(args, 0, cmd, props.length + 4, args.length);
        // stderr is merged into stdout so a single stream is drained; dir is the working
        // directory, where the generator writes its .bas file.
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A two-minute limit on reading output.
        long end = System.currentTimeMillis() + 120000;
        // Reads while the process runs or bytes remain; draining the pipe keeps the child from
        // blocking on a full buffer.
        while (System.currentTimeMillis() < end && (p.isAlive() || in.available() > 0)) {
            if (in.available() > 0)
                out.write(in.read());
            else
                Thread.sleep(10);
        }
        // ISO-8859-1 maps every byte to one char, so any output decodes.
        output = out.toString("ISO-8859-1");
        // One more second to exit after reading stops; otherwise the process is killed and the
        // test fails showing its output.
        if (!p.waitFor(1, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            fail("did not end: " + output);
        }
        return p.exitValue();
    }

    public void testSkillsOfALinearEquation() throws Exception {
        File dir = Files.createTempDirectory("skills").toFile();
        String eq = "3x+4=5";
        assertEquals(0, run(dir, new String[] { "-DoutputBAS" }, SolverSkillsGenerator.class.getName(), new String[] { eq }));
        assertTrue(output, output.indexOf("<!-- Skills for problem: [3x+4=5] -->") >= 0);
        assertTrue(output, output.matches("(?s).*Number of solution paths found: [1-9].*"));
        assertTrue(output, output.matches("(?s).*subskill_id=\"Remove constant-1\" skill_count=\"1\".*"));
        assertTrue(output, output.matches("(?s).*subskill_id=\"Remove coefficient-1\" skill_count=\"1\".*"));
        // The .bas file is named from the equation's hashCode, in the working directory.
        File file = new File(dir, "id_" + eq.hashCode() + ".bas");
        String bas = new String(Files.readAllBytes(file.toPath()), "US-ASCII");
        file.delete();
        dir.delete();
        assertTrue(bas, bas.indexOf("<LMS:Problem id=\"id_" + eq.hashCode() + "\"") >= 0);
        assertTrue(bas, bas.indexOf("Remove constant-1") >= 0);
    }

    public void testSkillsFailWhenTheFilesCannotBeReadOrWritten() throws Exception {
        File dir = Files.createTempDirectory("skills").toFile();
        // Reading the equation from a file that does not exist exits with 1.
        int exit = run(dir, new String[] { "-DfromEQFile" }, SolverSkillsGenerator.class.getName(), new String[] { "missing.eq" });
        assertEquals(output, 1, exit);
        // the .bas file's name is taken by a folder
        File bas = new File(dir, "id_" + "3x+4=5".hashCode() + ".bas");
        // A folder with the .bas file's name makes writing it fail, which also exits with 1.
        bas.mkdir();
        exit = run(dir, new String[] { "-DoutputBAS" }, SolverSkillsGenerator.class.getName(), new String[] { "3x+4=5" });
        bas.delete();
        assertEquals(output, 1, exit);
        dir.delete();
    }

    public void testTRETutorSolvesTheExampleProblem() throws Exception {
        // Resolved against the test run's working directory.
        File examples = new File("examples").getAbsoluteFile();
        String[] utf8 = { "-Dfile.encoding=UTF-8" };
        assertEquals(output, 0, run(examples, utf8, TestTRETutor.class.getName(),
            new String[] { examples.getPath(), "linear-equation", "solver" }));
        // a tool with no tutor leaves the problem unsolved
        assertEquals(1, run(examples, utf8, TestTRETutor.class.getName(),
            new String[] { examples.getPath(), "linear-equation", "grapher" }));
        // Without a tool argument the problem is also left unsolved, and the exit code is 1.
        assertEquals(1, run(examples, utf8, TestTRETutor.class.getName(), new String[] { examples.getPath(), "linear-equation" }));
    }
}
