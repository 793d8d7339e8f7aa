/*
 * Builds an Equation from every string in a fixed table, passing over the whole table 25 times and
 * logging the start of each pass under the "symbolman" log. The constructed Equation objects are
 * not kept, so run's only effects are the log lines, any printed stack traces, and whatever
 * Equation's constructor does itself. A bad entry never stops the loop: its BadExpressionError is
 * printed and the next entry follows.
 */
package cl.utilities.sm;

import cl.utilities.Logging.Logger;

/**
 * runnable wrapper for creating equations
 **/
class EquationCreator implements java.lang.Runnable {

    /**
     * Entries are processed in array order. Repeats such as "y=mx+b" and "ax+by=c" are constructed
     * once per appearance, so each repeat costs extra work in every cycle.
     */
    static final String[] eqns =
            {
                    "3x+4=5",
                    "ax+b=c",
                    "ax+bx+c=d",
                    "a=bx+c",
                    "y=mx+b",
                    "x/3=4",
                    "x=3+4*5",
                    "x=a+b*c",
                    "x=(4+5)*6",
                    "x=(a+b)*c",
                    "3x+4=5x+6",
                    "ax+b=cx+d",
                    "s+r=t",
                    "a-f=0",
                    "2-m=s",
                    "k-3=h",
                    "dc=4",
                    "7b=t",
                    "t/n=10",
                    "yb=34",
                    "-y=p",
                    "-tv=6",
                    "ru+o=x",
                    "y-b=x",
                    "r/c+b=d",
                    "d/n=q",
                    "7r+y=b",
                    "mh+56=q",
                    "7z+8=b",
                    "jb+q=7",
                    "ty+3=52",
                    "6p+f=90",
                    "h/b+2=z",
                    "2/s+u=y",
                    "j-c=y",
                    "t/m+j=623",
                    "t/k=-g",
                    "-j/s=b",
                    "17/w=b",
                    "u/q=8",
                    "-3/b=w",
                    "-n/z=6",
                    "y/x=-t",
                    "y=mx+b",
                    "y=mx+b",
                    "ah=w",
                    "y=mx+b",
                    "ax+by=c",
                    "ax+by=c",
                    "ax+by=c",
                    "ax+by=c",
                    "ax+by=c",
                    "3/n=-5h",
                    "ay+by+m=n",
                    "t-.3t=f",
                    "3n-wn=w",
                    "m/q=x",
                    "kj-mk=fr",
                    "x+m=np+rp",
                    "gr+5n=yf+rf",
                    "8u-yu=ws+gy",
                    "k(x+t)=b",
                    "(y-3)=m(x-7)",
                    "j(t-w)=b",
                    "h(m+3)+b=a",
                    "7-y(b-n)=r+f",
                    "b+r(x+y)=v-s",
                    "-r=f",
                    "nb(u+q)=cw",
                    "gt+b=h(bg-rw)",
                    "bh+rt=mn-vt",
                    "ms-gq=bh+ym",
                    "xh+yt=hb+fw",
                    "gn-kj=jr+ms",
                    "-wy-bg=-wr+sm",
                    "ab-cv=dg-vf",
                    "6g-2h=bf+8y",
                    "yt-mh=16m-yf",
                    "-bg=u",
                    "6t-qt=wr+qv",
                    "A=1/2*bh",
                    "(m+n)/r=b",
                    "d=r*t",
                    "n+r=p/w",
                    "(3w-2w)/w=7w",
                    "(8y-3)y=n+r",
                    "2y+b=j",
                    "jh=(qr+kh)/m",
                    "4x+5p=2u-9n",
                    "w+r=7",
                    "by-qf+yr=mo-da+2",
                    "zg-7f=nj",
                    "(vkh+vh)/h=w",
                    "5j-3bj=hw-fj",
                    "3+j=x"
            };

    /**
     * Performs 25 × eqns.length Equation constructions in one call, on whichever thread runs it.
     */
    public void run() {
        for (int j = 0; j < 25; j++) {
            // The current thread's name prefixes each log line, so every cycle's line shows which
            // thread ran it.
            Logger.log("symbolman", Thread.currentThread().getName() + ": eq cycle " + j);
            // This loop has no braces; its body is the single try statement below.
            for (int k = 0; k < eqns.length; k++)
                try {
                    // The new Equation is discarded as soon as it is built.
                    new Equation(eqns[k]);
                } catch (BadExpressionError exc) {
                    // Only BadExpressionError is caught here, so the failing entry is skipped and
                    // the loop goes on; any other exception thrown while constructing ends run.
                    exc.printStackTrace();
                }
        }
    }
}
