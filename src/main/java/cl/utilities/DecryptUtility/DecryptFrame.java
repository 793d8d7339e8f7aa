/*
 * A fixed-size, 500 by 350 top-level AWT window that hosts the decryption applet. Closing it hides
 * the window, disposes it and then ends the whole JVM with exit status 0.
 */
package cl.utilities.DecryptUtility;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class DecryptFrame
  extends Frame
{
  public DecryptFrame()
  {
    setResizable(false);
    setTitle("Password Decryption");
    setSize(DecryptUtilMain.frameSize);
    setBackground(DecryptUtilMain.lightLightGray);
    initComponents();
  }

  private void initComponents()
  {
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        DecryptFrame.this.setVisible(false);
        DecryptFrame.this.dispose();
        System.exit(0);
      }
    });
  }
}
