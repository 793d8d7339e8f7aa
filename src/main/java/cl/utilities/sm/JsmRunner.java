/*
 * Runs jsm's expression tests and then its function tests, each on a fresh SymbolManipulator,
 * unless a system property disables them.
 */
package cl.utilities.sm;

class JsmRunner implements Runnable{
		private int ret = 0;
	public void run(){
		if(System.getProperty("noExTests")==null){
			SymbolManipulator sm = new SymbolManipulator();
			sm.setMaintainVarList(true);
			ret = jsm.runTests(sm);
		}
		if(System.getProperty("noFnTests")==null){
			SymbolManipulator sm = new SymbolManipulator();
			sm.setMaintainVarList(true);
			// When both suites run, ret keeps only this second result.
			ret = jsm.runFnTests(sm);
		}
 	}
	public int getRet(){ return ret; }
}
