/*
 * Represents a function applied to an ordered array of argument expressions, as one node of an
 * expression tree. Numeric computation first turns every argument into a number and then calls the
 * function's eval. Symbolic evaluation passes the arguments as they are, and when they fall
 * outside the domain it falls back to the rule f(inv(f)(x)) = x or to the node itself. Equality,
 * substitution and rebuilding treat the function as shared info and the arguments as components,
 * so a rebuilt node keeps this function with new arguments.
 */
package cl.utilities.sm;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.function.DomainException;
import cl.utilities.sm.function.Function;
import cl.utilities.sm.function.NotInvertibleException;
import cl.utilities.sm.query.ArrayQuery;
import cl.utilities.sm.query.BooleanQuery;
import cl.utilities.sm.query.Queryable;
import cl.utilities.sm.set.RealNumbers;

import java.util.Vector;

public class FunctionApplication extends Expression
			implements CompoundExpression {

	private Function fun;
	/**
	 * A null array or null entries are logged and reported with a stack trace but still stored;
	 * debugForm is the only method here that checks for them.
	 */
	private Expression[] arg;

	public FunctionApplication(Function f,Expression e){
    	this(f, new Expression[]{e});
	}

	public FunctionApplication(Function f,Expression[] args){
    	fun = f;
		arg = args;
		// Records whether any null was seen, so that every null is logged first and the stack
		// trace is printed just once.
		boolean b = false;
		if(args==null) {
			Logger.log("symbolman", "FA: init: null arg array");
			b = true;
		}else{
			for(int i=0;i<args.length;++i){
				if(args[i]==null) {
					Logger.log("symbolman", "FA: init: null arg "+i);
					b = true;
				}
			}
		}
		if(b) new Exception().printStackTrace();
  	}

    public Expression degree(){
    	// The degree is 1 whatever the arguments are.
    	return new NumberExpression(1);
    }

	/**
	 * evaluate and compute to a number
	 * @return a real double
	 */
	public double compute(){
		// Each argument is reduced to a NumberExpression holding its computed double, so eval sees
		// only numbers, and only the first result is used.
		Expression[] ar = new Expression[arg.length];
		for(int i=0;i<arg.length;++i){
			ar[i] = new NumberExpression(arg[i].compute());
		}
		try{
			return  fun.eval(ar)[0].compute();
		}catch(DomainException d){
			// compute declares no checked exception, so a domain error leaves as an unchecked
			// ClassCastException.
			throw new ClassCastException(d.toString());
		}
	}

    protected //may throw domain exception
	Expression evalFuncsWhole() throws DomainException {
		try{
			return fun.eval(arg)[0];
		}catch(DomainException e){
			//if all args are numeric rethrow exception
			boolean allNum = true;
			// Stops at the first argument that is not numeric.
			for(int i=0;i<arg.length && allNum;++i){
				allNum = (arg[i] instanceof NumericExpression);
			}
			// With only numeric arguments no symbolic rewrite applies, so the domain error goes to
			// the caller.
			if(allNum) throw e;

			//TODO: add more ways to eval?

			//special case: f(inv(f)(x)) = x
			if(arg.length==1 && arg[0] instanceof FunctionApplication){
				try{
					// If the single argument is g(x) and this function exactly equals g's inverse,
					// x is returned; a NotInvertibleException from inverse is ignored, so the node
					// is returned unchanged.
					if(getFunction().exactEqual((
						(FunctionApplication)arg[0]).getFunction().inverse()))
					return ((FunctionApplication)arg[0]).getArg()[0];
				}catch(NotInvertibleException n){
            	}
			}

			// A symbolic application that cannot be evaluated is returned as itself rather than
			// throwing.
			return this;
		}
	}

	/**
	 * Gives true in the same two cases that evalFuncsWhole can resolve: the whole argument array
	 * lies in the domain, or the inverse cancellation applies.
	 */
	protected
	boolean canEvalFuncsWhole(){
		//fast check, just if the args are in the domain
		if(fun.getDomain().contains(arg)) return true;

		//special case: f(inv(f)(x)) = x
		if(arg.length==1 && arg[0] instanceof FunctionApplication){
			try{
				if(getFunction().exactEqual((
					(FunctionApplication)arg[0]).getFunction().inverse()))
				return true;
			}catch(NotInvertibleException n){
			}
		}

		return false;
	}

    Expression[][] getFullSubstMappings( Expression e, int level, boolean firstLevel){
        // Only an application of an exactly equal function is matched argument by argument by the
        // superclass; anything else becomes the single mapping of this to e.
        if(e instanceof FunctionApplication
        		&& getFunction().exactEqual(((FunctionApplication)e).getFunction())){
        	return super.getFullSubstMappings(e, level, firstLevel);
        }else{
        	return new Expression[][]{{this},{e}};
        }
    }

	public boolean algebraicEqual(Expression e){

		if(!(e instanceof FunctionApplication)) return super.algebraicEqual(e);

		// Evaluated forms are compared first; a DomainException from either side falls through to
		// the structural comparison below.
		if(canEvalFuncs()) try{ return evalFuncs().algebraicEqual(e); }catch(DomainException d){}
		if(e.canEvalFuncs()) try{ return algebraicEqual(e.evalFuncs()); }catch(DomainException d){}

		FunctionApplication e2 = (FunctionApplication)e;
		// Otherwise both must have algebraically equal functions and the same number of pairwise
		// algebraically equal arguments.
		if(!fun.algebraicEqual(e2.getFunction())) return false;//skip?
		Expression[] a2 = e2.getArg();
		if(a2.length!=arg.length) return false;
		boolean b = true;
		for(int i=0;i<a2.length && b;++i){
			b &= a2[i].algebraicEqual(arg[i]);
		}
		return b;
	}

	public boolean exactEqual(Expression e) {
		// Purely structural, with no evaluation: exact function equality and exact equality of
		// each argument in order.
		if(!(e instanceof FunctionApplication)) return false;
		FunctionApplication e2 = (FunctionApplication)e;
		if(!fun.exactEqual(e2.getFunction())) return false;
		Expression[] a2 = e2.getArg();
		if(a2.length!=arg.length) return false;
		boolean b = true;
		for(int i=0;i<a2.length && b;++i){
			b &= a2[i].exactEqual(arg[i]);
		}
		return b;
	}

	protected //may throw domain exception
	   	Expression cannonicalizeWhole() {

        try{
            //try to evaluate the function then cannonicalize it if possible
            Expression ret = evalFuncs();
            // If evaluation gives back an exactly equal node, it is returned as is instead of
            // being cannonicalized again.
            if(!exactEqual(ret)) ret = ret.cannonicalize();
            return ret;
        }catch(DomainException e){
              //ignore exceptions TODO:check to make sure this is ok
            Logger.log("symbolman", "FA.cW: "+this.toString()+": "+e);
        }

          // After a domain error, which is logged, the node is returned unchanged.
          return this;
  	}
    //---------------------------------------------------
    //----------compound expression related

    protected Vector getComponents() {
        // The components are the arguments in order; the function is kept apart as
        // component-specific info.
        Vector ret = new Vector();
        for(int i=0;i<arg.length;++i){
			 ret.addElement(arg[i]);
		}
        return ret;
    }

	protected ExpressionArray getComponentArray(){
		ExpressionArray argArray = new ExpressionArray();
		for(int i=0;i<arg.length;++i)
		    argArray.addExpression(arg[i]);
		return argArray;
	}

	protected Object getComponentSpecificInfo(){
		// The builders below cast this info back to Function to rebuild a node with new arguments.
		return fun;
	}

    //TODO: factor this method and the other buildFromComps
	protected Expression buildFromComponents(ExpressionArray ar){
		return buildFromComponents(ar, fun);
	}

	protected
	Expression buildFromComponentSpecificInfo(ExpressionArray ar,Object o){
		// o must be a Function, or the cast throws ClassCastException.
		Expression[] a = new Expression[ar.size()];
		for(int i=0;i<a.length;++i) a[i] = ar.expressionAt(i);
		return new FunctionApplication((Function)o,a);
	}


	protected Expression buildFromComponents(Vector v) {
		return buildFromComponents(v, fun);
	}

	protected Expression buildFromComponents(Vector v, Object o) {
        Expression[] e = new Expression[v.size()];
        for(int i=0;i<e.length;++i){
            // Every element must be an Expression, or the cast fails.
            e[i] = (Expression)v.elementAt(i);
        }
        return new FunctionApplication((Function)o,e);
    }
    //---------------------------------------------------

	public int complexity(){
		return super.complexity()+1;
	}

		//TODO: do instance of bindables with fun and args
		//TODO: some of this may be redundant wrt Expression
	public Queryable getProperty(String key) throws NoSuchFieldException{
		// Keys match regardless of case, and unknown keys go to the superclass.
		if(key.equalsIgnoreCase("function")){
			return (Queryable)fun;
		}else if(key.equalsIgnoreCase("args")){
			return (Queryable)new ArrayQuery(arg);

        }else if(key.equalsIgnoreCase("isInvertible")){
		    return new BooleanQuery(fun.isInvertible());

		}else if(key.equalsIgnoreCase("isFunApp")){
		    return new BooleanQuery(true);

		}else if(key.equalsIgnoreCase("canEval")){
			Logger.log("FA.gP: deprecated 'canEval'");
            return new BooleanQuery(canEvalFuncs());

	    }else if(key.equalsIgnoreCase("hasBadArgs")){
	    	// hasBadArgs is true only when the function cannot be evaluated and every argument is
	    	// a real number. For example, real arguments outside the domain give true, and an
	    	// evaluable application gives false.
	    	boolean b = !canEvalFuncs();
	    	if(b){
	    		int i=0;
	    		while(b && i<arg.length){
					b = RealNumbers.instance.contains(arg[i]);
					i++;
    			}
    		}
    		return new BooleanQuery(b);

		}else{
			return super.getProperty(key);
		}
	}
	public void setProperty(String key, String value) throws NoSuchFieldException {
		super.setProperty(key, value);
	}

	protected
	String toASCII( String format, String openClose ) {
		StringBuffer ret = new StringBuffer(64);
		// Writes the name followed by the arguments, separated by semicolons: f applied to x and 2
		// gives f(x;2).
		ret.append(fun.getName());
		ret.append("(");
		for(int i =0; i < arg.length; i++) {
			ret.append(arg[i].toASCII(format, openClose));
			if(i+1<arg.length) ret.append(";");
		}
		ret.append(")");
		return ret.toString();
	}

	public String toMathML(){
		return addMathMLAttributes(fun.toMathML(arg));
	}

	/**
	 * Accepts a null function, array or entry and prints placeholders, so it works on nodes the
	 * constructor flagged.
	 */
	public String debugForm(){
   		StringBuffer ret = new StringBuffer(64);
		ret.append("[FunApp: ");
		if(fun==null){
			ret.append("NULL FUN");
		}else{
			ret.append(fun.debugForm());
		}
		ret.append(" of ");
		if(arg==null){
			ret.append("NULL ARG ARRAY");
		}else{
			for(int i=0;i<arg.length;++i){
				if(arg[i]==null){ ret.append("NULL ARG "+i);
				}else{
					ret.append(arg[i].debugForm());
				}
				if(i+1<arg.length) ret.append(",");
			}
		}
		ret.append("]");
		return ret.toString();
	}
	Function getFunction(){ return fun; }
	/**
	 * Returns the internal array itself, so a caller's changes reach this node.
	 */
	Expression[] getArg(){ return arg; }
}
