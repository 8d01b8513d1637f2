import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

// Läuft unter einem Display (xvfb-run -a mvn -B verify, siehe README)

public class Gerade3DTest {

  Frame frame;
  Gerade3D app;

  // Was der Applet-Host (javaws) tut: Frame, AppletStub, 580x420, init(), start()

  void launch(final String language) {
    app = new Gerade3D();
    app.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      // Without the parameter the texts are German, with a decimal comma.
      public String getParameter(String name) { return name.equals("language") ? language : null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int w, int h) { }
      });
    app.setPreferredSize(new Dimension(580, 420));
    frame = new Frame("Gerade3D");
    frame.add(app);
    frame.pack();
    app.init();
    frame.setVisible(true);
    app.start();
    // Lays out the component that start() adds.
    app.validate();
    }

  // stop() wie der Host, doch erst wenn der Animations-Thread schläft:
  // Thread.stop mitten in drawImage zerbricht die Sperre von AWT

  void stop() throws InterruptedException {
    Thread thr = app.thr;
    await(() -> thr.getState() == Thread.State.TIMED_WAITING);
    app.stop();
    thr.join(2000);
    assertFalse(thr.isAlive());
    }

  @After
  public void close() throws InterruptedException {
    // Only if the test has not stopped the thread itself. If app.thr were still set after a test's
    // own stop(), a second stop() would wait for TIMED_WAITING on a finished thread and fail after
    // 5 seconds.
    if (app.thr != null) stop();
    frame.dispose();
    }

  // Mausklick bzw. Enter: ActionEvent an die Komponente, im Event-Thread

  static void fire(final Component c) throws Exception {
    // invokeAndWait returns only after the handler has run on the event thread, so the assertions
    // that follow see its result.
    EventQueue.invokeAndWait(() -> c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "")));
    }

  static void enter(TextField tf, String s) throws Exception {
    tf.setText(s);
    fire(tf);
    }

  static void await(BooleanSupplier cond) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    while (!cond.getAsBoolean()) {
      assertTrue("Zeit abgelaufen", System.currentTimeMillis() < end);
      Thread.sleep(20);
      }
    }

  /**
   * The 580x420 applet is split into a 350x350 drawing and a 70-pixel strip below it, since 350 +
   * 70 = 420.
   */
  static final Rectangle DRAWING = new Rectangle(0, 0, 350, 350),
                          EQUATION = new Rectangle(0, 350, 580, 70);

  // Anzahl der Pixel der Farbe c im Bereich r des Bildes

  int count(Color c, Rectangle r) {
    // Colours must match exactly, alpha included.
    BufferedImage img = (BufferedImage) app.offscreen;
    int n = 0;
    for (int y=r.y; y<r.y+r.height; y++)
      for (int x=r.x; x<r.x+r.width; x++)
        if (img.getRGB(x, y) == c.getRGB()) n++;
    return n;
    }


  @Test
  public void sceneAndLifecycle() throws Exception {
    launch(null);
    // Ebenen, Gerade und, in der Mitte von A = (3, 1, 2) nach B = (4, 0, 4), der 3 Pixel dicke Pfeil
    await(() -> count(app.col1, DRAWING) > 0 && count(app.col2, DRAWING) > 0 && count(app.col3, DRAWING) > 0
        && count(app.colLine, DRAWING) > 0
        && count(app.colVector, new Rectangle(app.screenU(3.5, 0.5) - 3, app.screenV(3.5, 0.5, 3), 7, 1)) >= 3);
    assertEquals("Punkt A:", ((Label) app.p.getComponent(0)).getText());
    assertEquals("Oben", app.bUp.getLabel());
    assertEquals("Halt", app.bStop.getLabel());
    assertEquals("2,6", app.doubleToString(2.6, 1));

    stop();                           // Fenster wird geschlossen: Thread endet
    assertEquals(0, app.getComponentCount());
    // start() restores the component and starts a live thread.
    app.start();
    assertEquals(1, app.getComponentCount());
    assertTrue(app.thr.isAlive());
    }


  @Test
  public void typingAPoint() throws Exception {
    launch(null);                     // A = (3, 1, 2), B = (4, 0, 4)
    enter(app.tfA1, "2,6");
    assertEquals(2.6, app.x1A, 1e-9);
    // dx1 = x1B - x1A = 4 - 2.6.
    assertEquals(1.4, app.dx1, 1e-9);
    enter(app.tfA2, "-1");
    assertEquals(1, app.dx2, 0);
    enter(app.tfA3, "-9");
    // Out of range, the value is clamped to -5 and written back. dx3 = 4 - (-5) = 9.
    assertEquals(-5, app.x3A, 0);
    assertEquals("-5", app.tfA3.getText());
    assertEquals(9, app.dx3, 0);
    enter(app.tfB1, "abc");
    // Unparsable text counts as 0. dx1 = 0 - 2.6.
    assertEquals(0, app.x1B, 0);
    assertEquals(-2.6, app.dx1, 1e-9);
    enter(app.tfB2, "7");
    // Clamped to 5, so dx2 = 5 - (-1) = 6.
    assertEquals(5, app.x2B, 0);
    assertEquals("5", app.tfB2.getText());
    assertEquals(6, app.dx2, 0);
    enter(app.tfB3, "");
    assertEquals(0, app.x3B, 0);
    assertEquals(5, app.dx3, 0);
    }


  @Test
  public void turningTheView() throws Exception {
    launch(null);
    app.tfA1.setText("1");            // ohne Enter: der Schalter übernimmt alle Felder
    app.tfB3.setText("9");
    fire(app.bLeft);
    assertEquals(1, app.x1A, 0);
    assertEquals(5, app.x3B, 0);
    assertEquals("5", app.tfB3.getText());
    assertEquals(3, app.dx1, 0);

    for (Component halt : new Component[] { app.bLeft, app.bStop }) {
      double phi0 = app.phi0;
      // Links lowers phi, so wait for at least 0.01 of turning before halting.
      await(() -> app.phi < phi0 - 0.01);
      fire(halt);                     // nochmals Links bzw. Halt
      // Halting must store the current angle in phi0, and phi must then stay at it.
      double phi = app.phi0;
      Thread.sleep(300);
      assertEquals(phi, app.phi, 0);
      fire(app.bLeft);                // dreht wieder
      }

    stop();                           // Grenzen: Bilder von Hand, weit in der Zeit voraus
    fire(app.bUp);
    // Far ahead in time, theta must be clamped to plus or minus pi/2.
    app.t = 100;
    app.paint(app.g2);
    assertEquals(Math.PI/2, app.theta, 1e-9);
    fire(app.bDown);
    app.t = 100;
    app.paint(app.g2);
    assertEquals(-Math.PI/2, app.theta, 1e-9);
    }


  @Test
  public void english() throws Exception {
    launch("English");
    assertEquals("Point A:", ((Label) app.p.getComponent(0)).getText());
    assertEquals("Up", app.bUp.getLabel());
    assertEquals("Stop", app.bStop.getLabel());
    assertEquals("2.6", app.doubleToString(2.6, 1));
    }


  @Test
  public void aEqualsB() throws Exception {
    launch(null);
    enter(app.tfB1, "3");
    enter(app.tfB2, "1");
    enter(app.tfB3, "2");
    // With A = B the equation is shown in red and no line is drawn.
    await(() -> count(Color.red, EQUATION) > 0 && count(app.colLine, DRAWING) == 0);
    }


  // Ein Punkt hinter einer Koordinatenebene (vom Betrachter aus) wird verdeckt gezeichnet

  @Test
  public void pointBehindPlaneIsHidden() throws Exception {
    launch(null);
    stop();                           // Standardansicht, Bilder von Hand
    app.tfB1.setText("2");            // B hinter x3 = 0, aber außerhalb ihres Bildes
    app.tfB2.setText("2");
    app.tfB3.setText("-2");
    String[][] behind = { {"-2", "2", "2"}, {"2", "-2", "2"}, {"1", "1", "-1"} };  // x1, x2, x3 = 0
    for (String[] a : behind) {
      app.tfA1.setText(a[0]);
      app.tfA2.setText(a[1]);
      app.tfA3.setText(a[2]);
      fire(app.bStop);
      app.paint(app.g2);
      assertFalse(app.visA);
      assertTrue(app.visB);
      }
    }
  }
