package cl.common;

/**
 * The step operations of the solver tutor, each with the opcode that is the action of a step.
 */
public enum SolverOperation {

    ADD("add"),
    SUBTRACT("subtract"),
    MULTIPLY("multiply"),
    DIVIDE("divide"),
    CLT("clt"),
    MT("mt"),
    RF("rf"),
    RDS("rds"),
    DISTRIBUTE("distribute"),
    EVALFUNCS("evalfuncs"),
    EXPON("expon"),
    LCD("lcd"),
    IVM("ivm"),
    RWIMPROPER("rwimproper"),
    RWMIXED("rwmixed"),
    REGROUP("regroup"),
    FACTOR("factor"),
    INVERSE("inverse"),
    LOG("log"),
    ROOT("root"),
    SIMPLIFY("simplify"),
    DONE("done"),
    DONENOSOLUTION("donenosolution");

    private final String opcode;

    SolverOperation(String opcode) {
        this.opcode = opcode;
    }

    public String getOpcode() {
        return opcode;
    }

    /**
     * @return the operation whose opcode is the given action, ignoring case and anything after
     *         the first space ("rf equation" is RF), or null
     */
    public static SolverOperation getOperation(String action) {
        if (action == null)
            return null;
        String code = action.trim();
        if (code.indexOf(' ') > 0)
            code = code.substring(0, code.indexOf(' '));
        for (SolverOperation op : values())
            if (op.opcode.equalsIgnoreCase(code))
                return op;
        return null;
    }
}
