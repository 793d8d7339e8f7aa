/*
 * Stand-in for the solver tutor of the tutor engine (not part of this code base). It keeps the
 * current equation or expression, and finds, checks and applies steps through the real
 * SymbolManipulator with a simple strategy: tidy each side (double signs, functions, numeric
 * products and powers, like terms, fractions, distribution, LCD, mixed numbers), then undo the
 * terms around the variable (constants, coefficients, denominators, exponentials, powers,
 * functions), then done. It knows none of the real tutor's bug-rule or hint-rule names.
 */
package cl.tutors.solver;

import cl.common.CL_Problem;
import cl.common.SolverOperation;
import cl.tutors.solver.rule.SolverGoal;
import cl.utilities.Logging.Logger;
import cl.utilities.TestableTutor.InitializationException;
import cl.utilities.TestableTutor.InvalidParamException;
import cl.utilities.TestableTutor.InvalidStepException;
import cl.utilities.TestableTutor.SAI;
import cl.utilities.TestableTutor.SerializedState;
import cl.utilities.TestableTutor.State;
import cl.utilities.TestableTutor.TestableTutor;
import cl.utilities.sm.BadExpressionDomainError;
import cl.utilities.sm.SMParserSettings;
import cl.utilities.sm.SymbolManipulator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class SolverTutor implements TestableTutor {

    private static final String NAME = "Solver";
    /** Function names, longest first, so that "arcsin" is not read as "sin". */
    private static final String[] FUNCTIONS = { "arcsin", "arccos", "arctan", "arcsec", "arccsc",
        "arccot", "sqrt", "root", "sin", "cos", "tan", "sec", "csc", "cot", "log", "abs", "ln" };

    /** Steps found for a state, shared by all tutors while the test cache is on. */
    private static final Hashtable stepCache = new Hashtable();
    static boolean useCache = true;

    private final SymbolManipulator sm = new SymbolManipulator();
    private SolverGoal goal = SolverGoal.SOLVE_LINEAR_EQUATION;
    private boolean autoSimplify = true;
    private boolean typeinMode = false;
    private boolean inTestMode = false;

    private String variable;
    private String left;
    private String right;
    private boolean done;
    /** The states of this solution path, so that no step leads back to one. */
    private Vector history = new Vector();
    private Vector steps;
    private boolean[] sideSimplified = new boolean[2];
    private final Hashtable normal = new Hashtable();

    /** One possible step: its operation, input, the side it works on and the result. */
    private static class Step {
        SolverOperation op;
        String input;
        int side;
        String left;
        String right;
        String skill;
        /** A step that may be left undone: the problem can be done without it. */
        boolean minor;
        /** A step that may be left undone and comes after done. */
        boolean optional;
        /** A step on the part of its side that its input names. */
        boolean part;
    }

    public SolverTutor() {
        SymbolManipulator.activateAllFunctions();
    }

    /** Disables the step cache shared between tutors. */
    public static void disableCache() {
        useCache = false;
        stepCache.clear();
    }

    public void setGoal(SolverGoal goal) {
        this.goal = goal;
        sm.setParserSettings(goal == SolverGoal.SIMPLIFY_ADDSUB_MIXED_EXPRESSION || goal == SolverGoal.SIMPLIFY_MULTDIV_MIXED_EXPRESSION
            ? SMParserSettings.MIXED_NUMBERS_E_AS_VAR : SMParserSettings.HS_DEFAULT);
        normal.clear();
        steps = null;
    }

    /**
     * @param inParams the problem "equation[;variable[;prompt]]" and "set" or "no"
     */
    public void startProblem(String[] inParams) throws InitializationException {
        if (inParams == null || inParams.length == 0 || inParams[0] == null)
            throw new InitializationException("no problem given");
        String[] spec = inParams[0].split(";");
        String eq = spec[0].trim();
        int i = eq.indexOf('=');
        left = i < 0 ? eq : eq.substring(0, i).trim();
        right = i < 0 ? null : eq.substring(i + 1).trim();
        variable = spec.length > 1 && spec[1].trim().length() > 0 ? spec[1].trim() : findVariable(eq);
        done = false;
        history = new Vector();
        steps = null;
        if (normal.size() > 5000)
            normal.clear();
        if (norm(left) == null || (right != null && norm(right) == null))
            throw new InitializationException("cannot read problem " + inParams[0]);
        history.add(key(left, right));
        Logger.log("solverdebug", "SolverTutor.startProblem: " + getStateString() + " solving for " + variable);
    }

    private static String findVariable(String eq) {
        String s = strip(eq);
        String found = null;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isLetter(c) && (found == null || (found.equals("e") && c != 'e')))
                found = String.valueOf(c);
        }
        return s.indexOf('x') >= 0 ? "x" : found;
    }

    private boolean isSolveGoal() {
        return right != null && variable != null && (goal == SolverGoal.SOLVE_LINEAR_EQUATION
            || goal == SolverGoal.SOLVE_LOGEXP_EQUATION || goal == SolverGoal.SOLVE_TRIG_EQUATION);
    }

    /* ---------------- steps ---------------- */

    private Vector steps() {
        if (steps != null)
            return steps;
        String cacheKey = goal + ";" + variable + ";" + autoSimplify + ";" + done + ";" + history;
        if (useCache && stepCache.containsKey(cacheKey)) {
            Object[] cached = (Object[]) stepCache.get(cacheKey);
            sideSimplified = (boolean[]) cached[1];
            return steps = (Vector) cached[0];
        }
        Vector list = new Vector();
        if (!done) {
            boolean solve = isSolveGoal() && (hasVar(left) || hasVar(right));
            int before = list.size();
            addSimplifications(list, 0, left);
            sideSimplified[0] = list.size() == before;
            before = list.size();
            if (right != null)
                addSimplifications(list, 1, right);
            sideSimplified[1] = list.size() == before;

            boolean doneOK;
            if (solve) {
                int vs = hasVar(left) ? 0 : 1;
                String varSide = vs == 0 ? left : right, other = vs == 0 ? right : left;
                doneOK = isolated(varSide) && !hasVar(other);
                for (int i = 0; doneOK && i < list.size(); i++) {
                    Step s = (Step) list.get(i);
                    doneOK = s.minor || s.optional || s.side != vs && (s.op == SolverOperation.DISTRIBUTE
                        || s.op == SolverOperation.RF && !reducible(other));
                }
                boolean varSideSimple = true;
                for (int i = 0; i < list.size(); i++)
                    if (((Step) list.get(i)).side == vs)
                        varSideSimple = false;
                if (!doneOK && varSideSimple)
                    addTransforms(list);
            } else {
                doneOK = true;
                for (int i = 0; i < list.size(); i++)
                    doneOK &= ((Step) list.get(i)).minor || ((Step) list.get(i)).optional;
            }
            Step noSolution = null;
            for (int i = 0; i < list.size(); i++)
                if (((Step) list.get(i)).op == SolverOperation.DONENOSOLUTION)
                    noSolution = (Step) list.get(i);
            if (noSolution != null) {
                list.clear();
                list.add(noSolution);
            } else if (doneOK) {
                Step d = step(SolverOperation.DONE, 2, null, null);
                int at = 0;
                while (at < list.size() && ((Step) list.get(at)).minor)
                    at++;
                list.insertElementAt(d, at);
            }
            if (list.isEmpty()) {
                add(list, SolverOperation.SIMPLIFY, 0, left, sm(SolverOperation.SIMPLIFY, left, null), "Simplify");
                if (right != null)
                    add(list, SolverOperation.SIMPLIFY, 1, right, sm(SolverOperation.SIMPLIFY, right, null), "Simplify");
            }
        }
        if (useCache)
            stepCache.put(cacheKey, new Object[] { list, sideSimplified.clone() });
        return steps = list;
    }

    private void addSimplifications(Vector list, int side, String s) {
        if (norm(s) == null)
            return;
        int first = list.size();
        Vector t = terms(s);
        boolean mixedGoal = goal == SolverGoal.SIMPLIFY_ADDSUB_MIXED_EXPRESSION || goal == SolverGoal.SIMPLIFY_MULTDIV_MIXED_EXPRESSION;
        if (mixedGoal && s.trim().matches(".*\\d\\s+\\d+\\s*/.*")) {
            // mixed numbers: added over a common denominator, else rewritten as improper fractions
            if (goal == SolverGoal.SIMPLIFY_ADDSUB_MIXED_EXPRESSION && t.size() > 1
                && !add(list, SolverOperation.LCD, side, s, sm(SolverOperation.LCD, s, null), "Rewrite with LCD")
                && can("canCombineLikeTerms", s))
                add(list, SolverOperation.CLT, side, s, sm(SolverOperation.CLT, s, null), "Combine like terms");
            if (t.size() > 1 || factors(unsigned((String) t.get(0))).size() > 3)
                add(list, SolverOperation.RWIMPROPER, side, s, sm(SolverOperation.RWIMPROPER, s, null), "Rewrite as improper fraction");
            else if (add(list, SolverOperation.REGROUP, side, s, sm(SolverOperation.REGROUP, s, null), "Regroup")
                | add(list, SolverOperation.RF, side, s, sm(SolverOperation.RF, s, null), "Reduce fractions"))
                add(list, SolverOperation.RWIMPROPER, side, s, sm(SolverOperation.RWIMPROPER, s, null), "Rewrite as improper fraction");
            return;
        }
        add(list, SolverOperation.RDS, side, s, removeDoubleSigns(s), "Remove double signs");
        if (!strip(s).equals(s))
            try {
                sm.evalFuncs(s);
            } catch (BadExpressionDomainError e) {
                // a function that cannot take its argument: there is no solution
                list.add(step(SolverOperation.DONENOSOLUTION, 2, null, null));
                return;
            } catch (Throwable e) {
                Logger.log("solverdebug", "SolverTutor: evalFuncs of " + s + ": " + e);
            }
        if (can("canEvalFuncs", s))
            add(list, SolverOperation.EVALFUNCS, side, s, sm(SolverOperation.EVALFUNCS, s, null), "Evaluate functions");
        for (int i = 0; i < t.size(); i++) {
            // numbers multiplied (two factors or more) or raised to a power
            String term = (String) t.get(i), body = unsigned(term);
            Vector f = factors(body);
            int products = 0;
            for (int j = 0; j < f.size(); j++)
                if (((String[]) f.get(j))[0].equals("*"))
                    products++;
            if (t.size() == 1 && goal == SolverGoal.SIMPLIFY_MULTDIV_MIXED_EXPRESSION && ivm(list, side, s, f))
                return;
            if (letters(body) && !isSolveGoal()) {
                expand(list, side, s, t, i, f);
                continue;
            }
            if (letters(body) || products < 2 && body.indexOf('^') < 0)
                continue;
            String value = sm(SolverOperation.SIMPLIFY, term.startsWith("+") ? body : term, null);
            if (value == null)
                continue;
            Vector nt = (Vector) t.clone();
            nt.set(i, value);
            SolverOperation op = body.indexOf('^') < 0 ? SolverOperation.MT : SolverOperation.EXPON;
            if (add(list, op, side, s, join(nt), op == SolverOperation.MT ? "Multiply numbers" : "Evaluate exponents")) {
                ((Step) list.lastElement()).input = body;
                ((Step) list.lastElement()).part = true;
            }
        }
        int n = list.size();
        if (can("canCombineLikeTerms", s))
            add(list, SolverOperation.CLT, side, s, sm(letters(s) ? SolverOperation.CLT : SolverOperation.SIMPLIFY, s, null), "Combine like terms");
        // numbers to work out: several terms, or (when solving) anything but a number or a fraction
        if (list.size() == n && !letters(s) && (t.size() > 1
            || isSolveGoal() && !s.matches("\\s*-?\\(?\\s*-?[0-9.]+\\s*\\)?\\s*(/\\s*-?[0-9.]+)?\\s*")))
            add(list, SolverOperation.CLT, side, s, sm(SolverOperation.SIMPLIFY, s, null), "Combine like terms");
        if (list.size() == n && can("canRemoveZeroTerms", s))
            add(list, SolverOperation.CLT, side, s, removeIdentities(true, s), "Combine like terms");
        if (s.matches("(.*[^0-9.])?1[A-Za-z(].*"))
            add(list, SolverOperation.MT, side, s, removeIdentities(false, s), "Multiply numbers");
        boolean fraction = s.trim().matches("-?\\d+\\s*/\\s*-?\\d+");
        if ((goal != SolverGoal.SIMPLIFY_ADDSUB_MIXED_EXPRESSION || fraction) && !add(list, SolverOperation.RF, side, s, sm(SolverOperation.RF, s, null), "Reduce fractions")
            && !(isSolveGoal() && hasVar(s)))
            for (int i = 0; i < t.size(); i++) {
                // a fraction the symbol manipulator does not reduce may still simplify
                String term = (String) t.get(i);
                if (term.indexOf('/') < 0 || letters(term) && term.replaceAll(" ", "").indexOf("/-") < 0)
                    continue;
                Vector nt = (Vector) t.clone();
                nt.set(i, sm(SolverOperation.SIMPLIFY, term.startsWith("+") ? unsigned(term) : term, null));
                if (nt.get(i) != null && add(list, SolverOperation.RF, side, s, join(nt), "Reduce fractions"))
                    break;
            }
        // on the variable's side, only a group holding the variable is worth distributing
        boolean group = !isSolveGoal() || !hasVar(s);
        for (int i = 0; i < t.size() && !group; i++) {
            Vector f = factors(unsigned((String) t.get(i)));
            for (int j = 0; j < f.size() && f.size() > 1; j++)
                group |= "([".indexOf(((String[]) f.get(j))[1].charAt(0)) >= 0 && hasVar(((String[]) f.get(j))[1]);
        }
        // a product not multiplied out counts as simplified
        if (group && add(list, SolverOperation.DISTRIBUTE, side, s, sm(SolverOperation.DISTRIBUTE, s, null), "Distribute"))
            ((Step) list.lastElement()).optional = !isSolveGoal();
        // zero terms and coefficients of one may be left: the problem can be done without it
        String zeroless = norm(removeIdentities(true, s)), unitless = norm(removeIdentities(false, s));
        for (int i = first; i < list.size(); i++) {
            Step st = (Step) list.get(i);
            String result = norm(side == 0 ? st.left : st.right);
            st.minor = (st.op == SolverOperation.CLT || st.op == SolverOperation.MT || st.op == SolverOperation.RF)
                && (result.equals(zeroless) || result.equals(unitless));
        }
        if (isSolveGoal())
            return;
        if (t.size() > 1 && s.indexOf('/') >= 0)
            add(list, SolverOperation.LCD, side, s, sm(SolverOperation.LCD, s, null), "Rewrite with LCD");
        if (mixedGoal && list.size() == first && fraction)
            add(list, SolverOperation.RWMIXED, side, s, sm(SolverOperation.RWMIXED, s, null), "Rewrite as mixed number");
    }

    /**
     * Offers to multiply the numbers of a term with letters, or to multiply out its groups; the
     * problem can be called done without it.
     */
    private void expand(Vector list, int side, String s, Vector t, int i, Vector f) {
        Vector numbers = new Vector(), rest = new Vector();
        int groups = 0;
        for (int j = 0; j < f.size(); j++) {
            String[] factor = (String[]) f.get(j);
            (factor[0].equals("*") && !letters(factor[1]) ? numbers : rest).add(factor);
            if ("([".indexOf(factor[1].charAt(0)) >= 0 && factor[1].matches(".*[+-].*"))
                groups += factor[1].indexOf('^') > 0 ? 2 : 1;
        }
        String term = (String) t.get(i), result = null;
        SolverOperation op = SolverOperation.MT;
        if (numbers.size() > 1) {
            String value = sm(SolverOperation.SIMPLIFY, product(false, numbers), null);
            if (value != null) {
                rest.insertElementAt(new String[] { "*", value }, 0);
                result = (term.startsWith("-") ? "-" : "") + product(false, rest);
            }
        } else if (groups > 1 && t.size() == 1) {
            op = term.indexOf('^') > 0 ? SolverOperation.EXPON : SolverOperation.MT;
            result = expandTerm(term);
        }
        if (result == null)
            return;
        Vector nt = (Vector) t.clone();
        nt.set(i, result);
        if (add(list, op, side, s, join(nt), "Multiply numbers"))
            ((Step) list.lastElement()).optional = true;
    }

    private String expandTerm(String term) {
        try {
            return sm.expand(term);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Whether the side is other than one fraction, or a fraction of whole numbers with a common factor. */
    private static boolean reducible(String s) {
        Vector f = terms(s).size() == 1 ? factors(unsigned((String) terms(s).get(0))) : null;
        if (f == null || f.size() != 2 || !((String[]) f.get(1))[0].equals("/"))
            return true;
        String[] parts = s.replaceAll("[\\s()\\[\\]-]", "").split("/");
        if (parts.length != 2 || !parts[0].matches("\\d{1,18}") || !parts[1].matches("\\d{1,18}"))
            return false;
        return java.math.BigInteger.valueOf(Long.parseLong(parts[0])).gcd(java.math.BigInteger.valueOf(Long.parseLong(parts[1]))).intValue() > 1;
    }

    /** Offers to turn a division by a fraction into a multiplication by its reciprocal. */
    private boolean ivm(Vector list, int side, String s, Vector f) {
        for (int i = 1; i < f.size(); i++) {
            String[] factor = (String[]) f.get(i);
            Vector parts = factors(unfence(factor[1]));
            if (factor[0].equals("/") && parts.size() == 2 && ((String[]) parts.get(1))[0].equals("/")) {
                Vector g = (Vector) f.clone();
                g.set(i, new String[] { "*", "(" + ((String[]) parts.get(1))[1] + "/" + ((String[]) parts.get(0))[1] + ")" });
                return add(list, SolverOperation.IVM, side, s, (s.trim().startsWith("-") ? "-" : "") + product(false, g), "Invert and multiply");
            }
        }
        return false;
    }

    private void addTransforms(Vector list) {
        boolean vl = hasVar(left), vr = hasVar(right);
        if (!vl && !vr)
            return;
        if (vl && vr) {
            moveTerms(list, 1, true);
            moveTerms(list, 0, true);
            return;
        }
        int side = vl ? 0 : 1;
        Vector t = terms(vl ? left : right);
        if (t.size() > 1) {
            if (moveTerms(list, side, false)) {
                // a numeric coefficient of a single variable term may also be divided out first
                Vector vt = new Vector();
                for (int i = 0; i < t.size(); i++)
                    if (hasVar((String) t.get(i)))
                        vt.add(t.get(i));
                Vector f = vt.size() == 1 ? factors(unsigned((String) vt.get(0))) : new Vector();
                if (f.size() == 2 && !letters(((String[]) f.get(0))[1]) && ((String[]) f.get(1))[0].equals("*")) {
                    String coef = (((String) vt.get(0)).startsWith("-") ? "-" : "") + ((String[]) f.get(0))[1];
                    Vector divided = new Vector();
                    for (int i = 0; i < t.size(); i++)
                        divided.add(t.get(i) == vt.get(0) ? ((String[]) f.get(1))[1] : t.get(i) + "/" + coef);
                    transform(list, SolverOperation.DIVIDE, coef, "Remove coefficient", side, join(divided));
                }
            } else {
                StringBuffer coefs = new StringBuffer();
                for (int i = 0; i < t.size(); i++) {
                    String c = coefficient((String) t.get(i));
                    if (c == null)
                        return;
                    coefs.append(i > 0 && !c.startsWith("-") ? "+" : "").append(c);
                }
                Step s = step(SolverOperation.FACTOR, side, variable, "Factor out the variable");
                s.left = vl ? "(" + coefs + ")" + variable : left;
                s.right = vl ? right : "(" + coefs + ")" + variable;
                addStep(list, s);
            }
            return;
        }
        String term = unsigned((String) t.get(0));
        boolean neg = ((String) t.get(0)).startsWith("-");
        if (isolated(term)) {
            if (neg)
                transform(list, SolverOperation.DIVIDE, "-1", "Remove coefficient", side, term);
            return;
        }
        // the factors of the variable term: coefficient, denominator and those with the variable
        Vector f = factors(term);
        Vector coef = new Vector(), den = new Vector(), varFactors = new Vector();
        for (int i = 0; i < f.size(); i++) {
            String[] factor = (String[]) f.get(i);
            if (factor[0].equals("/") && hasVar(factor[1])) {
                Vector rest = (Vector) f.clone();
                rest.remove(i);
                transform(list, SolverOperation.MULTIPLY, factor[1], "Variable in denominator", side, product(neg, rest));
                return;
            }
            (factor[0].equals("/") ? den : hasVar(factor[1]) ? varFactors : coef).add(factor);
        }
        Vector num = (Vector) f.clone();
        num.removeAll(den);
        if (!den.isEmpty()) {
            StringBuffer d = new StringBuffer();
            for (int i = 0; i < den.size(); i++)
                d.append(i > 0 ? "*" : "").append(((String[]) den.get(i))[1]);
            transform(list, SolverOperation.MULTIPLY, d.toString(), "Remove coefficient", side, product(neg, num));
            // a number over a number: multiplying by its reciprocal frees the variable at once
            if (!coef.isEmpty() && !letters(product(false, coef)) && !letters(d.toString()))
                transform(list, SolverOperation.MULTIPLY, (neg ? "-" : "") + d + "/" + product(false, coef), "Remove coefficient",
                    side, product(false, varFactors));
        }
        else if (!coef.isEmpty() || neg)
            transform(list, SolverOperation.DIVIDE, coef.isEmpty() ? "-1" : product(neg, coef), "Remove coefficient", side, product(false, varFactors));
        else if (varFactors.size() == 1)
            undo(list, ((String[]) varFactors.get(0))[1], side);
    }

    /** The product of the given factors, with a leading minus sign if negative. */
    private static String product(boolean negative, Vector factors) {
        StringBuffer b = new StringBuffer(negative ? "-" : "");
        for (int i = 0; i < factors.size(); i++) {
            String[] factor = (String[]) factors.get(i);
            b.append(factor[0].equals("/") ? (i == 0 ? "1/" : "/") : i == 0 ? "" : "*").append(factor[1]);
        }
        return factors.isEmpty() ? b.append("1").toString() : b.toString();
    }

    /** Undoes the power or function around the variable: g is the whole variable side. */
    private void undo(Vector list, String g, int side) {
        String other = side == 0 ? right : left;
        String inner = null, result = null;
        SolverOperation op = null;
        int caret = atom(g, 0);
        if (caret < g.length() && g.charAt(caret) == '^') {
            String base = unfence(g.substring(0, caret)), exp = unfence(g.substring(caret + 1));
            if (hasVar(exp) && !hasVar(base)) {
                op = SolverOperation.LOG;
                inner = exp;
                result = base.equals("e") ? "ln(" + other + ")" : base.equals("10") ? "log(" + other + ")"
                    : "log(" + other + ")/log(" + base + ")";
            } else if (hasVar(base) && !hasVar(exp)) {
                op = SolverOperation.ROOT;
                inner = base;
                result = exp.equals("2") ? "sqrt(" + other + ")" : "(" + other + ")^(1/(" + exp + "))";
            }
        } else {
            String fn = function(g, 0);
            if (fn != null && group(g, fn.length()) == g.length()) {
                op = SolverOperation.INVERSE;
                inner = g.substring(fn.length() + 1, g.length() - 1);
                int colon = inner.indexOf(':');
                if (fn.equals("log") && colon > 0) {
                    // log(b:x), the logarithm to base b
                    result = "(" + inner.substring(0, colon) + ")^(" + other + ")";
                    inner = inner.substring(colon + 1);
                } else
                    result = fn.equals("log") ? "10^(" + other + ")" : fn.equals("ln") ? "e^(" + other + ")"
                        : fn.equals("sqrt") ? "(" + other + ")^2" : sm(SolverOperation.INVERSE, fn, other);
            }
        }
        if (op == null || result == null)
            return;
        Step s = step(op, side, op == SolverOperation.INVERSE ? function(g, 0) : g, "Isolate the variable");
        s.left = side == 0 ? inner : result;
        s.right = side == 0 ? result : inner;
        addStep(list, s);
    }

    /** Offers to move each variable (or each constant) term of a side to the other side. */
    private boolean moveTerms(Vector list, int side, boolean variableTerms) {
        Vector t = terms(side == 0 ? left : right);
        boolean found = false;
        for (int i = 0; i < t.size(); i++) {
            String term = (String) t.get(i);
            if (hasVar(term) != variableTerms || term.matches("[+-]?0"))
                continue;
            found = true;
            Vector rest = (Vector) t.clone();
            rest.remove(i);
            String remaining = rest.isEmpty() ? "0" : join(rest).replaceAll("^\\+", "");
            String skill = variableTerms ? "Remove variable term" : "Remove constant";
            if (term.startsWith("-"))
                transform(list, SolverOperation.ADD, term.substring(1).trim(), skill, side, remaining);
            else
                transform(list, SolverOperation.SUBTRACT, unsigned(term), skill, side, remaining);
        }
        return found;
    }

    /**
     * Does the operation to both sides. The side it was read from becomes sideResult (when
     * given); the other side is left as the symbol manipulator gives it, simplified only with
     * AutoSimplify on.
     */
    private void transform(Vector list, SolverOperation op, String operand, String skill, int side, String sideResult) {
        Step s = step(op, 2, operand, skill);
        boolean known = sideResult != null;
        s.left = known && side == 0 ? sideResult : sm(op, left, operand);
        s.right = known && side == 1 ? sideResult : sm(op, right, operand);
        if (s.left != null && s.right != null)
            addStep(list, s);
    }

    private boolean add(Vector list, SolverOperation op, int side, String s, String result, String skill) {
        if (result == null)
            return false;
        Step st = step(op, side, s, skill);
        st.left = side == 0 ? result : left;
        st.right = side == 0 ? right : result;
        return addStep(list, st);
    }

    private Step step(SolverOperation op, int side, String input, String skill) {
        Step s = new Step();
        s.op = op;
        s.side = side;
        s.input = input;
        s.skill = skill;
        return s;
    }

    /** Adds the step if it leads to a new state of this solution path. */
    private boolean addStep(Vector list, Step s) {
        String k = key(s.left, s.right);
        if (k == null || history.contains(k))
            return false;
        list.add(s);
        return true;
    }

    /** The coefficient of the variable in a term such as 3x, -x or bx, or null. */
    private String coefficient(String term) {
        StringBuffer coef = new StringBuffer();
        int vars = 0;
        Vector f = factors(unsigned(term));
        for (int i = 0; i < f.size(); i++) {
            String[] factor = (String[]) f.get(i);
            if (factor[1].equals(variable) && factor[0].equals("*"))
                vars++;
            else if (coef.length() > 0 || factor[0].equals("/"))
                coef.append(coef.length() == 0 ? "1" : "").append(factor[0]).append(factor[1]);
            else
                coef.append(factor[1]);
        }
        return vars != 1 ? null : (term.startsWith("-") ? "-" : "") + (coef.length() == 0 ? "1" : coef.toString());
    }

    /* ---------------- symbol manipulator ---------------- */

    private String sm(SolverOperation op, String a, String b) {
        try {
            boolean transform = op == SolverOperation.ADD || op == SolverOperation.SUBTRACT
                || op == SolverOperation.MULTIPLY || op == SolverOperation.DIVIDE;
            sm.autoSimplify = transform && autoSimplify;
            switch (op) {
            case ADD: return sm.add(a, b);
            case SUBTRACT: return sm.subtract(a, b);
            case MULTIPLY: return sm.multiply(a, b);
            case DIVIDE: return sm.divide(a, b);
            case CLT: return sm.combineLikeTerms(a);
            case RF: return sm.reduceFractions(a);
            case DISTRIBUTE: return sm.distribute(a);
            case EVALFUNCS: return sm.evalFuncs(a);
            case LCD: return sm.rewriteLCD(a);
            case RWIMPROPER: return sm.convertMixedToImproper(a);
            case RWMIXED: return sm.convertToMixedNumber(a);
            case REGROUP: return sm.regroup(a);
            case INVERSE: return sm.applyInvFunction(a, b);
            default: return sm.simplify(a);
            }
        } catch (Throwable e) {
            Logger.log("solverdebug", "SolverTutor: " + op + " of " + a + ", " + b + ": " + e);
            return null;
        } finally {
            sm.autoSimplify = false;
        }
    }

    private String removeIdentities(boolean zeros, String s) {
        try {
            return zeros ? sm.removeZeroTerms(s) : sm.removeUnnecessaryElements(s).replaceAll("(^|[^0-9.])1(?=[A-Za-z(])", "$1");
        } catch (Throwable e) {
            return null;
        }
    }

    private boolean can(String what, String s) {
        try {
            return what.equals("canEvalFuncs") ? sm.canEvalFuncs(s) : what.equals("canRemoveZeroTerms")
                ? sm.canRemoveZeroTerms(s) : sm.canCombineLikeTerms(s);
        } catch (Throwable e) {
            return false;
        }
    }

    private boolean equal(String a, String b) {
        if (a.replaceAll(" ", "").equals(b.replaceAll(" ", "")))
            return true;
        try {
            return sm.algebraicEqual(a, b);
        } catch (Throwable e) {
            return false;
        }
    }

    /** The expression as the symbol manipulator prints it, or null if it cannot be read. */
    private String norm(String s) {
        if (s == null)
            return null;
        String n = (String) normal.get(s);
        if (n == null) {
            try {
                n = sm.noOp(s).replaceAll(" ", "");
            } catch (Throwable e) {
                n = "";
            }
            normal.put(s, n);
        }
        return n.length() == 0 ? null : n;
    }

    private String key(String l, String r) {
        String nl = norm(l), nr = r == null ? "" : norm(r);
        return nl == null || nr == null ? null : nl + "=" + nr;
    }

    /* ---------------- reading expressions ---------------- */

    private static String strip(String s) {
        return s.replaceAll("arcsin|arccos|arctan|arcsec|arccsc|arccot|sqrt|root|sin|cos|tan|sec|csc|cot|log|abs|ln|pi", "");
    }

    private boolean hasVar(String s) {
        return s != null && variable != null && strip(s).indexOf(variable) >= 0;
    }

    private static boolean letters(String s) {
        return strip(s.replaceAll("pi", "P")).matches(".*[A-Za-z].*");
    }

    private boolean isolated(String s) {
        String t = unfence(s.replaceAll(" ", ""));
        if (t.startsWith("+"))
            t = t.substring(1);
        return t.equals(variable) || t.equals("1" + variable) || t.equals("1*" + variable);
    }

    private static String unsigned(String term) {
        return term.startsWith("+") || term.startsWith("-") ? term.substring(1).trim() : term;
    }

    private static String unfence(String s) {
        return (s.startsWith("(") || s.startsWith("[")) && group(s, 0) == s.length() ? s.substring(1, s.length() - 1) : s;
    }

    private static String removeDoubleSigns(String s) {
        String r = s.replaceAll("\\+\\s*\\(\\s*-\\s*([A-Za-z0-9.^]+)\\s*\\)", "-$1")
            .replaceAll("-\\s*\\(\\s*-\\s*([A-Za-z0-9.^]+)\\s*\\)", "+$1")
            .replaceAll("\\+\\s*-", "-").replaceAll("-\\s*-", "+");
        return r.equals(s) ? null : r;
    }

    /** The terms of a sum, each with its sign. */
    private static Vector terms(String s) {
        s = unfence(s.trim());
        Vector v = new Vector();
        int depth = 0, start = 0;
        char prev = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '(' || c == '[')
                depth++;
            else if (c == ')' || c == ']')
                depth--;
            else if (depth == 0 && (c == '+' || c == '-') && prev != 0 && "+-*/^(=[".indexOf(prev) < 0) {
                v.add(s.substring(start, i).trim());
                start = i;
            }
            if (c != ' ')
                prev = c;
        }
        v.add(s.substring(start).trim());
        return v;
    }

    private static String join(Vector terms) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < terms.size(); i++) {
            String t = (String) terms.get(i);
            b.append(i > 0 && !t.startsWith("-") && !t.startsWith("+") ? "+" : "").append(t);
        }
        return b.toString();
    }

    /** The factors of a term without its sign, each {"*" or "/", text}. */
    private static Vector factors(String t) {
        Vector f = new Vector();
        String op = "*";
        int i = 0;
        while (i < t.length()) {
            char c = t.charAt(i);
            if (c == '*' || c == '/' || c == ' ') {
                if (c != ' ')
                    op = String.valueOf(c);
                i++;
                continue;
            }
            int start = i;
            i = atom(t, i);
            while (i < t.length() && t.charAt(i) == '^')
                i = atom(t, i + 1);
            f.add(new String[] { op, t.substring(start, i) });
            op = "*";
        }
        return f;
    }

    private static int atom(String t, int i) {
        if (i >= t.length())
            return i;
        char c = t.charAt(i);
        if (c == '-' || c == '+')
            return atom(t, i + 1);
        if (Character.isDigit(c) || c == '.') {
            while (i < t.length() && (Character.isDigit(t.charAt(i)) || t.charAt(i) == '.'))
                i++;
            return i;
        }
        if (c == '(' || c == '[')
            return group(t, i);
        String fn = function(t, i);
        return fn != null ? group(t, i + fn.length()) : i + 1;
    }

    private static int group(String t, int i) {
        int depth = 0;
        for (; i < t.length(); i++) {
            char c = t.charAt(i);
            if (c == '(' || c == '[')
                depth++;
            else if ((c == ')' || c == ']') && --depth == 0)
                return i + 1;
        }
        return t.length();
    }

    private static String function(String t, int i) {
        for (int k = 0; k < FUNCTIONS.length; k++) {
            int end = i + FUNCTIONS[k].length();
            if (t.startsWith(FUNCTIONS[k], i) && end < t.length() && (t.charAt(end) == '(' || t.charAt(end) == '['))
                return FUNCTIONS[k];
        }
        return null;
    }

    /* ---------------- TestableTutor ---------------- */

    private SAI sai(Step s) {
        return new SAI(NAME, s.op.getOpcode(), s.input);
    }

    public SAI getNextStep(String inAccessibleComponentCString) {
        Vector st = steps();
        return st.isEmpty() ? new SAI(NAME, "nil", null) : sai((Step) st.get(0));
    }

    public SAI[] getAllNextSteps(String inAccessibleComponentCString) {
        Vector st = steps();
        SAI[] all = new SAI[st.size()];
        for (int i = 0; i < all.length; i++)
            all[i] = sai((Step) st.get(i));
        return all;
    }

    /** The possible step that the given step makes, or null. */
    private Step match(SAI in) {
        if (in == null || in.getAction() == null)
            return null;
        SolverOperation op = in.getAction().equalsIgnoreCase("eval") ? SolverOperation.EVALFUNCS
            : SolverOperation.getOperation(in.getAction());
        String input = in.getInput();
        Vector st = steps();
        for (int i = 0; i < st.size(); i++) {
            Step s = (Step) st.get(i);
            if (s.op == SolverOperation.DONE || s.op == SolverOperation.DONENOSOLUTION) {
                if (op == s.op)
                    return s;
            } else if (s.side == 2) {
                if (input == null)
                    continue;
                if (op == s.op && equal(input, s.input))
                    return s;
                if ((op == SolverOperation.MULTIPLY && s.op == SolverOperation.DIVIDE
                     || op == SolverOperation.DIVIDE && s.op == SolverOperation.MULTIPLY)
                    && equal(input, "1/(" + s.input + ")"))
                    return s;
            } else if (op == s.op && onSide(input, s))
                return s;
        }
        return null;
    }

    /** Whether the input names the step's side, the part the step works on, or the whole equation. */
    private boolean onSide(String input, Step s) {
        if (input == null || input.equalsIgnoreCase("both"))
            return true;
        if (input.equalsIgnoreCase("left") || input.equalsIgnoreCase("right"))
            return input.equalsIgnoreCase(s.side == 0 ? "left" : "right");
        if (s.part)
            return equal(input, s.input);
        String in = input.replaceAll(" ", ""), l = left.replaceAll(" ", ""), r = right == null ? "" : right.replaceAll(" ", "");
        // an input that holds the whole equation names no side
        if (in.indexOf(l) >= 0 && in.indexOf(r) >= 0)
            return true;
        return (s.side == 0 ? l : r).indexOf(in) >= 0;
    }

    public boolean doStep(SAI inStep) throws InvalidStepException {
        Step s = match(inStep);
        Logger.log("solverdebug", "SolverTutor.doStep " + inStep + " on " + getStateString() + (s == null ? ": not accepted" : ""));
        if (s == null)
            return false;
        if (s.op == SolverOperation.DONE || s.op == SolverOperation.DONENOSOLUTION)
            done = true;
        else {
            left = s.left;
            right = s.right;
            history.add(key(left, right));
        }
        steps = null;
        return true;
    }

    public boolean isDone(String inProblem) {
        return done;
    }

    public boolean isDoneStep(SAI inStep) {
        return inStep != null && inStep.getAction() != null && inStep.getAction().toLowerCase().indexOf("done") >= 0;
    }

    public boolean isStepOK(SAI inStep) throws InvalidStepException {
        return match(inStep) != null;
    }

    public String getModelRule(SAI inStep) throws InvalidStepException {
        Step s = match(inStep);
        return s == null ? null : rule(s);
    }

    public boolean hasBugMessage(SAI inStep) throws InvalidStepException {
        return getBugMessage(inStep) != null;
    }

    public String[] getBugMessage(SAI inStep) throws InvalidStepException {
        if (inStep == null || match(inStep) != null)
            return null;
        if (isDoneStep(inStep))
            return new String[] { "The problem is not finished yet." };
        return new String[] { "That step does not help here.", message((Step) firstStep()) };
    }

    public String getBugRule(SAI inStep) throws InvalidStepException {
        if (inStep == null || match(inStep) != null)
            return null;
        return isDoneStep(inStep) ? "done too early" : "step off the solution path";
    }

    private Object firstStep() {
        Vector st = steps();
        return st.isEmpty() ? null : st.get(0);
    }

    public boolean hasHintMessage(SAI inStep) throws InvalidStepException {
        return getHintMessage(inStep) != null;
    }

    public String[] getHintMessage(SAI inStep) throws InvalidStepException {
        Step s = (Step) firstStep();
        return s == null ? null : new String[] { message(s) };
    }

    public String getHintRule(SAI inStep) throws InvalidStepException {
        Step s = (Step) firstStep();
        return s == null ? null : rule(s);
    }

    private String rule(Step s) {
        return s.op.name().toLowerCase() + (s.side == 0 ? " left" : s.side == 1 ? " right" : "");
    }

    private String message(Step s) {
        if (s == null)
            return null;
        String where = s.side == 0 ? " on the left side" : s.side == 1 ? " on the right side" : "";
        switch (s.op) {
        case DONE: return "The problem is finished. Choose done.";
        case DONENOSOLUTION: return "A function here cannot take its argument: there is no solution.";
        case ADD: return "Add " + s.input + " to both sides.";
        case SUBTRACT: return "Subtract " + s.input + " from both sides.";
        case MULTIPLY: return "Multiply both sides by " + s.input + ".";
        case DIVIDE: return "Divide both sides by " + s.input + ".";
        default: return s.skill + where + ".";
        }
    }

    public String[] getSkills(SAI inStep) throws InvalidStepException {
        Step s = match(inStep);
        return s == null || s.skill == null ? null : new String[] { s.skill };
    }

    public String getParameter(String inParameter, String inCat) {
        // called as (tutor, parameter name)
        String name = inCat == null ? "" : inCat.toLowerCase();
        if (name.equals("equation"))
            return left + (right == null ? "" : "=" + right);
        if (name.equals("isdone"))
            return String.valueOf(done);
        if (name.equals("left side status") || name.equals("right side status")) {
            steps();
            return sideSimplified[name.startsWith("left") ? 0 : 1] ? "simplified" : "not simplified";
        }
        if (name.equals("goal"))
            return goal.getName();
        if (name.equals("autosimplify"))
            return String.valueOf(autoSimplify);
        if (name.equals("typeinmode"))
            return String.valueOf(typeinMode);
        return null;
    }

    public void setParameter(String inParameter, String inCat, String inValue) throws InvalidParamException {
        // called as (tutor, parameter name, value)
        String name = inCat == null ? "" : inCat.toLowerCase();
        if (name.equals("goal")) {
            SolverGoal g = SolverGoal.getGoalByName(inValue);
            if (g == null)
                throw new InvalidParamException("unknown goal " + inValue);
            setGoal(g);
        } else if (name.equals("autosimplify"))
            autoSimplify = Boolean.valueOf(inValue).booleanValue();
        else if (name.equals("typeinmode"))
            typeinMode = Boolean.valueOf(inValue).booleanValue();
        else
            throw new InvalidParamException("unknown parameter " + inCat);
        steps = null;
    }

    public void processToolParameters(Properties inProperties) {
        for (Enumeration e = inProperties.propertyNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            try {
                setParameter(NAME, name, inProperties.getProperty(name));
            } catch (InvalidParamException ex) {
                Logger.log("solverdebug", "SolverTutor: ignoring tool parameter " + name);
            }
        }
    }

    public State getCurrentState() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new Object[] { left, right, Boolean.valueOf(done), history.clone() });
            out.close();
            return new SerializedState(bytes.toByteArray());
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }

    public void setState(State inState) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(((SerializedState) inState).getSerialized()));
            Object[] state = (Object[]) in.readObject();
            left = (String) state[0];
            right = (String) state[1];
            done = ((Boolean) state[2]).booleanValue();
            history = (Vector) state[3];
            steps = null;
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public String getStateString() {
        return left + (right == null ? "" : "=" + right) + (done ? " [done]" : "");
    }

    public void setCurrentProblem(CL_Problem inProblem) {
        Logger.log("solverdebug", "SolverTutor.setCurrentProblem: " + inProblem);
    }

    public void setInTestMode(boolean inTrueOrFalse) {
        inTestMode = inTrueOrFalse;
    }

    public boolean getInTestMode() {
        return inTestMode;
    }
}
