/*
 * Draws an interactive 3D view of the line through two integer points A and B: the three
 * coordinate planes split into quadrants, the axes, the line itself and the vector from A to B,
 * plus the vector equation below the picture. start builds the side panel and launches a thread
 * whose run loop calls paint into an offscreen image about every 50 ms and copies it to the
 * screen. paint turns the base angles plus elapsed rotation time into projection coefficients
 * (calcCoeff), then paints back to front, so nearer quadrants cover what lies behind them. Each
 * quadrant method sets the shared polygon poly, marks A or B hidden when they lie behind it, and
 * redraws the part of the line in front of it. Button and text-field listeners change the
 * direction, angles and coordinates that the next frame reads.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * run is the animation loop started from start; the applet is both the UI container and the thread
 * body.
 */
public class Gerade3D extends Applet implements Runnable {
  
  /**
   * The drawing square is size×size pixels with the origin at its centre; paint blanks everything
   * outside the square from 10 to size on each side.
   */
  int size = 350,             // Größe des 3D-Fensters
      width, height;          // Größe des gesamten Applets

  /**
   * g1 draws on screen and g2 on the offscreen image; every drawing helper writes to g2, and run
   * copies the finished frame through g1.
   */
  Graphics g1, g2;
  Image    offscreen;
  Font     fontH1, fontH2;
  FontMetrics fmH1, fmH2;

  /**
   * col1..col3 fill the planes x1=0, x2=0 and x3=0; col1D..col3D colour the x1, x2 and x3 axes and
   * the grid lines parallel to them.
   */
  final Color bgColor = Color.yellow,
              pColor = Color.green,
              col1 = new Color(255,208,208),
              col2 = new Color(192,255,192),
              col3 = new Color(192,224,255),
              col1D = new Color(255,  0,  0),
              col2D = new Color(  0,128,  0),
              col3D = new Color(  0,  0,255),
              colLine = Color.magenta,
              colAB = Color.black,
              colVector = Color.red;

  Panel p;
  TextField tfA1, tfA2, tfA3, tfB1, tfB2, tfB3;
  Button bLeft, bRight, bUp, bDown, bStop;
  Label lCR;
  
  /**
   * Pixel position of the 3D origin, set in init to (175, 175) for size 350.
   */
  int u0, v0;                 // Koordinaten des Ursprungs
  double theta0, theta,       // Winkel von 3D-Ebene und Betrachter
         phi0, phi;           // Drehwinkel (anfangs und aktuell)
  /**
   * a and b are the unit screen directions u and v expressed in model coordinates, and c = a × b
   * points from the origin toward the viewer; a has no x3 part, which is why screenU takes only
   * two arguments.
   */
  double a1, a2, b1, b2, b3,  // Koeffizienten für:
         c1, c2, c3;          // Darstellung -> vom 3D-Modell -> Bildschirmebene
  /**
   * Sign of c1, c2, c3 (zero counts as +1): for axis i, the half with sign s_i faces the viewer,
   * so these pick the draw order of axes and quadrants.
   */
  int s1, s2, s3;

  /**
   * Quadrant currently being painted; parameter reads its corners, so a plane method must fill it
   * before calling parameter2.
   */
  Polygon poly;

  Thread thr;
  /**
   * Seconds of rotation since the last button press; run advances it only while direction is
   * non-zero.
   */
  double t;                                 // Zeitparameter für Animation
  /**
   * 2π/60 rad per second, so turning from the start elevation of 15° to the 90° limit takes 12.5
   * s.
   */
  final double omega = 2*Math.PI / 60.;     // Winkelgeschwindigkeit: 6°/sec
  /**
   * 0 = still, 1 = up, 2 = left, 3 = right, 4 = down, matching the switch in paint and the values
   * passed by the button listeners.
   */
  int direction;                            // Drehrichtung und Animationsphase

  /**
   * Coordinates typed into the fields are clamped to ±max, and each quadrant reaches max units
   * along both of its axes.
   */
  final int max=5;                   // Maximale Koordinate eines Punktes
  final int maxA=8;                  // Bereich für zu zeichnende Achsen
  /**
   * The line is A + λ·d with d = B − A, so λ=0 is A and λ=1 is B; every λ-based helper relies on
   * this.
   */
  double x1A, x2A, x3A,              // Koordinaten des Punktes A
         x1B, x2B, x3B,              // Koordinaten des Punktes B
         dx1, dx2, dx3;              // Komponenten des Richtungsverktors
  /**
   * Reset to true at the start of each paint; a quadrant that covers a point lying behind it sets
   * the flag to false, so the point is drawn hollow.
   */
  boolean visA, visB;                // Soll Punkt A bzw. B gezeichnet werden?

  /**
   * The λ range ±INF stands for the whole infinite line; the mask in paint cuts off whatever falls
   * outside the drawing square.
   */
  final double INF = 20.0;   // unendlich
  /**
   * Written by parameter as a second result: true only when the returned λ is a real crossing with
   * the polygon edge.
   */
  boolean inside;            // Hilfsvariable: Schnittpunkt innerhalb der Ebene

  /**
   * Sixteen rows of a 16×16 bitmap for drawLetter; bit 15 of each row is the leftmost pixel.
   */
  char[] klLambda = { 0x0000, 0x0000, 0x0700, 0x0F80, 0x0D80, 0x00C0, 0x01C0,
                      0x0360, 0x0660, 0x0660, 0x0C30, 0x0C30, 0x0000, 0x0000,
                      0x0000, 0x0000};


  // Übersetzung ins Englische

  String lang;                             // Spracheinstellung
  /**
   * Chosen in start; index 0 is the decimal separator used by doubleToString, 1–2 the point
   * labels, 3–7 the button captions and 8 the bottom label.
   */
  String[] text;
  String[] german = {
    ",", "Punkt A:", "Punkt B:", "Oben", "Links", "Halt", "Rechts", "Unten",
    "\u00a9  J. Muster 1999"
    }, english = {
    ".", "Point A:", "Point B:", "Up", "Left", "Stop", "Right", "Down",
    "\u00a9  J. Muster 1999"
    };


  // Initialisierung

  public void init() {
    
    // Größe des gesamten Applets

    width  = getSize().width;
    height = getSize().height;

    // Grafik wird hinter den Kulissen aufgebaut, dann ganz angezeigt

    g1 = getGraphics();
    // The back buffer has the applet's size, so the panel area is also covered; paint fills the
    // part outside the square with the background colour.
    offscreen = createImage(width, height);
    g2 = offscreen.getGraphics();

    // Löscht alle vordefinierten Layout-Einstellungen

    setLayout(new BorderLayout()); 
  
    // Schriftarten (Fette und normale für Beschriftungen)

    fontH1 = new Font("Helvetica", Font.BOLD, 12);
    // The font metrics are stored with the fonts, while centerText fetches its own metrics for
    // whichever font it is passed.
    fmH1 = getFontMetrics(fontH1);
    fontH2 = new Font("Helvetica", Font.PLAIN, 12);
    fmH2 = getFontMetrics(fontH2);

    // Ursprungskoordinaten

    u0 = size/2;
    // Integer division puts the origin at the centre of the square.
    v0 = size/2;
    }

       
  /**
   * Places comp in the grid cell (x, y), spanning w columns, stretched horizontally with equal
   * weights, and gives it the bold font and a background colour. It casts p's layout to
   * GridBagLayout, so it only works after start has created p with that layout.
   */
  void addComponent(Component comp, Color bgColor,
                    int x, int y, int w,
                    int insetTop, int insetLeft, int insetBottom, int insetRight) {

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = x;
    constraints.gridy = y;
    constraints.gridwidth = w;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 1;
    constraints.weighty = 1;
    constraints.insets = new Insets(insetTop, insetLeft, insetBottom, insetRight);

    ((GridBagLayout)p.getLayout()).setConstraints(comp, constraints);

    comp.setFont(fontH1);
    comp.setBackground(bgColor);
    p.add(comp);
    }


  public void start() {
  
    text = german;

    // A missing parameter, or any value other than exactly "English", keeps the German texts.
    lang = getParameter("language");
    if (lang==null) lang = "German";
    if (lang.equals("English")) text = english;

    // Koordinaten der Punkte A und B

    x1A =  3; x2A = 1; x3A = 2;
    x1B =  4; x2B = 0; x3B = 4;
    // The start points (3,1,2) and (4,0,4) give d = (1,−1,2).
    dx1 = x1B - x1A;
    dx2 = x2B - x2A;
    dx3 = x3B - x3A;

    // Winkel und Drehrichtung

    theta0 = theta = Math.PI/12;       // Erhebungswinkel 15°
    phi0 = phi = Math.PI*2/9;  // Drehwinkel 40°
    direction = 2; 

    // Panel für Text und Schalter

    p = new Panel();
    p.setLayout(new GridBagLayout());
    p.setBackground(pColor);

    // Panel grid, three columns wide: a label row, a row with A's three fields, a label row, B's
    // row, then a cross of Up / Left-Stop-Right / Down buttons and the bottom label; only the
    // insets separate the groups.
    addComponent(new Label(text[1]), pColor, 0, 0, 3, 20, 10, 0, 10); 

    tfA1 = new TextField(4);
    // The (int) cast shows the start coordinates without a decimal part.
    tfA1.setText(String.valueOf((int) x1A));
    addComponent(tfA1, Color.white, 0, 1, 1, 0, 10, 0, 10);

    tfA2 = new TextField(4);
    tfA2.setText(String.valueOf((int) x2A));
    addComponent(tfA2, Color.white, 1, 1, 1, 0, 10, 0, 10);

    tfA3 = new TextField(4);
    tfA3.setText(String.valueOf((int) x3A));
    addComponent(tfA3, Color.white, 2, 1, 1, 0, 10, 0, 10);

    addComponent(new Label(text[2]), pColor, 0, 2, 3, 10, 10, 0, 10);

    tfB1 = new TextField(4);
    tfB1.setText(String.valueOf((int) x1B));
    addComponent(tfB1, Color.white, 0, 3, 1, 0, 10, 0, 10);

    tfB2 = new TextField(4);
    tfB2.setText(String.valueOf((int) x2B));
    addComponent(tfB2, Color.white, 1, 3, 1, 0, 10, 0, 10);

    tfB3 = new TextField(4);
    tfB3.setText(String.valueOf((int) x3B));
    addComponent(tfB3, Color.white, 2, 3, 1, 0, 10, 0, 10);

    bUp = new Button(text[3]);
    addComponent(bUp, Color.yellow, 1, 4, 1, 20, 10, 0, 10);

    bLeft = new Button(text[4]);
    addComponent(bLeft, Color.yellow, 0, 5, 1, 0, 10, 0, 10);

    bStop = new Button(text[5]);
    addComponent(bStop, Color.magenta, 1, 5, 1, 0, 10, 0, 10);

    bRight = new Button(text[6]);
    addComponent(bRight, Color.yellow, 2, 5, 1, 0, 10, 0, 10);

    bDown = new Button(text[7]);
    addComponent(bDown, Color.yellow, 1, 6, 1, 0, 10, 0, 10);

    lCR = new Label(text[8]);
    addComponent(lCR, pColor, 0, 7, 3, 20, 10, 20, 10);

    // Komponenten einfügen

    add("East", p);

    // Listeners suchen sich ihre Ereignisse

    bUp.addActionListener(new BUpListener());
    bLeft.addActionListener(new BLeftListener());
    bRight.addActionListener(new BRightListener());
    bDown.addActionListener(new BDownListener());
    bStop.addActionListener(new BStopListener());
    tfA1.addActionListener(new TFA1Listener());
    tfA2.addActionListener(new TFA2Listener());
    tfA3.addActionListener(new TFA3Listener());
    tfB1.addActionListener(new TFB1Listener());
    tfB2.addActionListener(new TFB2Listener());
    tfB3.addActionListener(new TFB3Listener());
    

    // Neuen Thread initiieren und starten

    thr = new Thread(this);
    thr.start();
    // Reset after the thread is already running, so the first frames show the still view at
    // theta0/phi0 until a button is pressed.
    t = 0;
    direction = 0;
  }


  /**
   * start rebuilds the panel and a new thread each time, so stop removes all components and ends
   * the thread to keep start/stop cycles from stacking panels or loops.
   */
  public void stop() {
    removeAll();
    thr.stop();
    thr = null;
  }


  /**
   * Time is measured per loop pass, so t follows real time including the cost of painting rather
   * than counting fixed 50 ms steps.
   */
  public void run() {

    long t1, t2;
    t1 = System.currentTimeMillis();

    while (true) {

      paint(g2);
      g1.drawImage(offscreen, 0, 0, this);

      try {
        Thread.sleep(50);
      }
      catch (InterruptedException e) {
      }

      t2 = System.currentTimeMillis();
      // Only a running rotation accumulates time; actionB sets t back to 0 and makes the current
      // angles the new base, so the view continues smoothly.
      if (direction!=0) t += (double) (t2 - t1) / 1000;
      t1 = t2;
    }
  }


  // Umwandlung der Koordinaten

  int screenU(double x1, double x2) {   // u-Koordinate
    // 20 pixels per unit, rounded by adding 0.5 and truncating. Example at φ=40°: point (3,1)
    // gives 20·(3·−0.643 + 1·0.766) ≈ −23.2, so u = (int)(175 − 23.2 + 0.5) = 152.
    return (int) (u0 + 20*(a1*x1 + a2*x2) + 0.5);
    }

  int screenV(double x1, double x2, double x3) {   // v-Koordinate
    // Subtracted because screen y grows downward while b points up in the picture.
    return (int) (v0 - 20*(b1*x1 + b2*x2 + b3*x3) + 0.5);
    }

  /**
   * Overwrites vertex n of poly, so poly must already hold at least n+1 points; the plane methods
   * first add four copies of the origin.
   */
  void setPoint(int n, double x1, double x2, double x3) {
    poly.xpoints[n] = screenU(x1, x2);
    poly.ypoints[n] = screenV(x1, x2, x3);
    }


  /**
   * Builds the orthographic projection for elevation theta and turn phi. At theta=15°, phi=40°:
   * sinT≈0.259, cosT≈0.966, a=(−0.643, 0.766), b≈(−0.198, −0.166, 0.966), c≈(0.740, 0.621, 0.259).
   * c is perpendicular to both a and b; its signs decide which axis halves and quadrants are in
   * front.
   */
  void calcCoeff() {

    double cosT, sinT;
    sinT = Math.sin(theta);
    cosT = Math.cos(theta);
    a1 = -Math.sin(phi);       // Koeffizienten
    a2 = Math.cos(phi);
    b1 = -sinT * a2;
    b2 = sinT * a1;
    b3 = cosT;
    c1 = cosT * a2;
    c2 = -cosT * a1;
    c3 = sinT;
    s1 = (c1 >= 0) ? 1 : -1;
    s2 = (c2 >= 0) ? 1 : -1;
    s3 = (c3 >= 0) ? 1 : -1;
    }


  // Pfeil zeichnen

  void arrow(int u1, int v1, int u2, int v2) {
    // The head consists of two 10-pixel strokes at ±0.2 rad from the shaft. m2 is negated so that
    // atan2 works in y-up orientation; for a rightward shaft (phi=0), the strokes end about 10 px
    // to the left and 2 px above and below the tip.
    double l = 0.2,             // halber Öffnungswinkel der Pfeilspitze
           m = 10;
      
    double m1, m2, phi;
    int u3, v3, u4, v4;

    m1 = u2 - u1;                     // Vektor
    m2 = v1 - v2;

    // A zero-length arrow has no direction, so nothing is drawn.
    if (m1!=0 || m2!=0) {
      g2.drawLine(u1, v1, u2, v2);

      phi = Math.atan2(m2, m1);

      u3 = (int) (u2 - m*Math.cos(phi+l) + 0.5);
      v3 = (int) (v2 + m*Math.sin(phi+l) + 0.5);

      g2.drawLine(u3, v3, u2, v2);

      u4 = (int) (u2 - m*Math.cos(phi-l) + 0.5);
      v4 = (int) (v2 + m*Math.sin(phi-l) + 0.5);

      g2.drawLine(u4, v4, u2, v2);
      }
    }


  // Achse1 zeichnen

  void axis1(int dir) {
    int u1, v1;
    g2.setColor(col1D);
    g2.setFont(fontH1);
    // The axis end lies maxA = 8 units (160 px) from the origin in direction dir.
    u1 = screenU(dir*maxA, 0);
    v1 = screenV(dir*maxA, 0, 0);
    // The positive half gets the arrowhead and an x with index label, unless it points almost
    // straight away from the viewer (c1 ≤ −0.95) and would shrink to a stub at the origin. The
    // negative half is a plain line.
    if (dir > 0 && c1 > -0.95) {
      arrow(u0, v0, u1, v1);
      g2.drawString("x", u1 - 4, v1 + 12);
      g2.drawString("1", u1 + 2, v1 + 16);
      }
    else if (dir < 0) g2.drawLine(u0, v0, u1, v1);
    }


  // Achse2 zeichnen

  void axis2(int dir) {
    int u1, v1;
    g2.setColor(col2D);
    g2.setFont(fontH1);
    u1 = screenU(0, dir*maxA);
    v1 = screenV(0, dir*maxA, 0);
    if (dir > 0 && c2 > -0.95) {
      arrow(u0, v0, u1, v1);
      g2.drawString("x", u1 - 4, v1 + 12);
      g2.drawString("2", u1 + 2, v1 + 16);
      }
    else if (dir < 0) g2.drawLine(u0, v0, u1, v1);
    }


  // Achse3 zeichnen

  void axis3(int dir) {
    int u1, v1;
    g2.setColor(col3D);
    g2.setFont(fontH1);
    u1 = screenU(0, 0);
    v1 = screenV(0, 0, dir*maxA);
    if (dir > 0 && c3 > -0.95) {
      arrow(u0, v0, u1, v1);
      g2.drawString("x", u1 + 6, v1 + 6);
      g2.drawString("3", u1 + 12, v1 + 10);
      }
    else if (dir < 0) g2.drawLine(u0, v0, u1, v1);
    }


  // Achse dir1, dir2 bzw. dir3 zeichnen

  void axis(int dir1, int dir2, int dir3) {
    // The first non-zero argument decides which axis is drawn; the others are ignored.
    if (dir1 != 0) axis1(dir1);
    else if (dir2 != 0) axis2(dir2);
    else if (dir3 != 0) axis3(dir3);
    }


  // "Rückseitige" Achsen zeichnen

  void axesBG() {
    // Draws the halves pointing away from the viewer; paint calls this between the back and middle
    // quadrants so that nearer quadrants paint over them.
    axis(-s1, 0, 0);
    axis(0, -s2, 0);
    axis(0, 0, -s3);
    }


  // Im Vordergrund liegende Achsen zeichnen

  void axesFG() {
    axis(s1, 0, 0);
    axis(0, s2, 0);
    axis(0, 0, s3);
    }


  // Hilfsfunktion: Schnittpunkt der Geraden durch AB mit der Geraden durch die
  // Eckpunkte p1 und p2 des Vierecks

  double parameter(int p1, int p2) {

    double Au, Av, Bu, Bv;
    double u1, v1, u2, v2;
    double m11, m12, r1, m21, m22, r2, det;
    double lambda, phi;

    // Cleared first so that both early returns report no crossing; callers must test inside,
    // because a returned 0 can also be a real crossing at A.
    inside = false;

    // Koordinaten von A und B

    Au = u0 + 20*(a1*x1A + a2*x2A);
    Av = v0 - 20*(b1*x1A + b2*x2A + b3*x3A);
    Bu = u0 + 20*(a1*x1B + a2*x2B);
    Bv = v0 - 20*(b1*x1B + b2*x2B + b3*x3B);

    // Koordinaten des durch p1 und p2 definierten Liniensegments

    u1 = poly.xpoints[p1];
    v1 = poly.ypoints[p1];
    u2 = poly.xpoints[p2];
    v2 = poly.ypoints[p2];

    // Koeffizienten des LGS

    m11 = Bu - Au;
    m12 = u1 - u2;
    r1 = u1 - Au;
    m21 = Bv - Av;
    m22 = v1 - v2;
    r2 = v1 - Av;

    // Koeffizientendeterminante
    
    det = m11*m22 - m21*m12;
    // A zero determinant means the line and the edge are parallel on screen, including a collapsed
    // edge or a line projecting to a point.
    if (det==0) return 0;

    // Lösung des LGS
    
    lambda = (r1*m22 - r2*m12) / det;
    phi = (m11*r2 - m21*r1) / det;

    // Prüfen ob die Grenzen der Ebene überschritten wurden

    if (phi<0 || phi>1) return 0;    // Schnittpunkt außerhalb der Ebene

    inside = true;
    return lambda;
    }


  // Hilfsfunktion: Schnittpunkte der Geraden durch AB mit den vier Seiten der Ebene

  int parameter2(double[] lambda) {
    
    double lamMin, lamMax;
    int n=0;
    
    // Each hit is stored at lambda[n], and n grows only on a hit, so a miss is overwritten by the
    // next result; lambda needs room for four entries.
    lambda[n] = parameter(0, 1);
    if (inside) n++;              // Wenn innerhalb der Ebene, dann "n" um 1 erhöhen
    lambda[n] = parameter(1, 2);
    if (inside) n++;
    lambda[n] = parameter(2, 3);
    if (inside) n++;
    lambda[n] = parameter(3, 0);
    if (inside) n++;

    // Zero or one hit means the line misses the quadrant on screen or only grazes a corner.
    if (n<2) return n;

    // Bestimmung von minimalem und maximalem Schnittpunkt

    lamMin = lamMax = lambda[0];
    for (int i=1; i<n; i++) {
      if (lambda[i] < lamMin) lamMin = lambda[i];
      if (lambda[i] > lamMax) lamMax = lambda[i];
      }

    lambda[0] = lamMin;
    lambda[1] = lamMax;
    return 2;
    }


  // Ebene x1=0 darstellen

  void plane1(int s2, int s3) {

    // Quadrant of x1=0 with x2 running from 0 to s2·5 and x3 from 0 to s3·5; vertex 0 stays at the
    // origin.
    int sm2 = s2*max, sm3 = s3*max;

    g2.setColor(col1);
    
    // Viereck aufbauen und zeichnen

    poly = new Polygon();
    for (int i=0; i<4; i++) poly.addPoint(u0, v0);
    setPoint(1, 0, sm2, 0   );   // x1=0, x3=0
    setPoint(2, 0, sm2, sm3);    // x1=0, x3=sm3
    setPoint(3, 0,   0, sm3);    // x1=0, x3=sm3

    g2.fillPolygon(poly);

    // Gitternetz aufbauen und zeichnen

    g2.setColor(col3D);

    // Lines at unit steps of x2, each parallel to the x3 axis; the first (i=0) lies on that axis
    // and keeps its colour, and the rest switch to the x1 colour.
    for (int i=0; i<=max; i++) {
      int u1 = screenU(0, i*s2),
          v1 = screenV(0, i*s2, 0);
      int u2 = screenU(0, i*s2),
          v2 = screenV(0, i*s2, sm3);
      g2.drawLine(u1, v1, u2, v2);
      if (i==0) g2.setColor(col1D);
      }

    g2.setColor(col2D);

    for (int i=0; i<=max; i++) {
      int u1 = screenU(0, 0),
          v1 = screenV(0, 0, i*s3);
      int u2 = screenU(0, sm2),
          v2 = screenV(0, sm2, i*s3);
      g2.drawLine(u1, v1, u2, v2);
      if (i==0) g2.setColor(col1D);
      }

    // Verdeckung des Punktes A anhand der Ebene x1 = 0

    int uA = screenU(x1A, x2A),                           // Koordinaten von A
        vA = screenV(x1A, x2A, x3A);

    // The filled quadrant covers a point only if the point lies on the far side of x1=0 (x1·c1 <
    // 0) and inside the polygon on screen; points on the plane or in front stay visible.
    if (x1A*c1 < 0 && poly.contains(uA, vA)) visA = false;  // Verdeckung, wenn Lage von A
                                                            // (bezogen auf die Hyperebene)
    int uB = screenU(x1B, x2B),                             // negativ ist -> hinter der Ebene
        vB = screenV(x1B, x2B, x3B);
    if (x1B*c1 < 0 && poly.contains(uB, vB)) visB = false;


    // Hyperlinien darstellen

    double[] lambda = new double[4];
    double lambdaA, lambdaB;

    // lambda-Werte für Geradenschnittpunkte mit Viereck (Ebene) bestimmen

    if (parameter2(lambda)<2) return;

    lambdaA = lambda[0];
    lambdaB = lambda[1];
    
    // Richtungsabhängige Beschränkung der Hyperlinie (Schnittpunkte) anhand
    // der Ebene x1 = 0

    if (c1*dx1 > 0) {                               // Gerade komt aus dem Unendlichen
      lambdaA = Math.max(-x1A / dx1, lambdaA);      // Schnittpunkt mit Ebene wird zum
      }                                             // niedrigstem Parameter

    else if (c1*dx1 < 0) {                          // Gerade geht ins Unendliche
      lambdaB = Math.min(-x1A / dx1, lambdaB);      // Schnittpunkt mit Ebene wird zum
      }                                             // maximalen Parameter

    else if (c1*x1A < 0) lambdaB = lambdaA;         // Gerade parallel zur Ebene, doch hinter ihr

    if (lambdaA < lambdaB) {                        // Wenn sich lambdaA und lambdaB noch unterscheiden,
                                                    // dann Aufruf der Funktion "line2", die kompletten
      line2(lambdaA, lambdaB);                      // unverdeckten Hyperlinien zeichnet

      // When a bound was set by the crossing, an open circle with an empty label marks where the
      // line passes through the plane.
      if (lambdaA == -x1A / dx1 ||                  // Wenn das Geradenstück mit der Hyperebene eine
          lambdaB == -x1A / dx1) {                  // Schnittpunkt hat, dann zeichne diesen Punkt nach
        point(-x1A / dx1, false, "");               // "line2". Zeichen leerer String (visibility = false)
        }
      }
    }


  // Ebene x2=0 darstellen

  void plane2(int s1, int s3) {

    // Same scheme as plane1 for the quadrant of x2=0, spanning x1 to s1·5 and x3 to s3·5.
    int sm1 = s1*max, sm3 = s3*max;

    g2.setColor(col2);

    poly = new Polygon();
    for (int i=0; i<4; i++) poly.addPoint(u0, v0);
    setPoint(1, sm1, 0, 0   );
    setPoint(2, sm1, 0, sm3);
    setPoint(3, 0  , 0, sm3);

    g2.fillPolygon(poly);

    // Gitternetz aufbauen und zeichnen

    g2.setColor(col3D);

    // Lines parallel to the x3 axis at unit steps of x1; the first lies on the x3 axis, and the
    // rest use the x2 colour.
    for (int i=0; i<=max; i++) {
      int u1 = screenU(i*s1, 0),
          v1 = screenV(i*s1, 0, 0);
      int u2 = screenU(i*s1, 0),
          v2 = screenV(i*s1, 0, sm3);
      g2.drawLine(u1, v1, u2, v2);
      if (i==0) g2.setColor(col2D);
      }

    g2.setColor(col1D);

    for (int i=0; i<=max; i++) {
      int u1 = screenU(0, 0),
          v1 = screenV(0, 0, i*s3);
      int u2 = screenU(sm1, 0),
          v2 = screenV(sm1, 0, i*s3);
      g2.drawLine(u1, v1, u2, v2);
      if (i==0) g2.setColor(col2D);
      }

   // Verdeckung des Punktes A anhand der Ebene x2 = 0

    int uA = screenU(x1A, x2A),
        vA = screenV(x1A, x2A, x3A);
    if (x2A*c2 < 0 && poly.contains(uA, vA)) visA = false;
    int uB = screenU(x1B, x2B),
        vB = screenV(x1B, x2B, x3B);
    if (x2B*c2 < 0 && poly.contains(uB, vB)) visB = false;


    // Hyperlinien darstellen

    double[] lambda = new double[4];
    double lambdaA, lambdaB;

    // gleicher Algorithmus wie oben in Hyperebene 1, nur halt Ebene 2

    if (parameter2(lambda)<2) return;

    lambdaA = lambda[0];
    lambdaB = lambda[1];

    // The crossing with x2=0 is at λ = −x2A/dx2, and the sign of c2·dx2 decides which end it
    // bounds, as in plane1.
    if (c2*dx2 > 0) {                
      lambdaA = Math.max(-x2A / dx2, lambdaA);
      }      

    else if (c2*dx2 < 0) {           
      lambdaB = Math.min(-x2A / dx2, lambdaB);
      }      

    else if (c2*x2A < 0) lambdaB = lambdaA;

    if (lambdaA < lambdaB) {

      line2(lambdaA, lambdaB);

      if (lambdaA == -x2A / dx2 ||
          lambdaB == -x2A / dx2) {
        point(-x2A / dx2, false, "");
        }
      }
    }


  // Ebene x3=0 darstellen

  void plane3(int s1, int s2) {          // s1, s2: 1 oder -1

    // Same scheme for the horizontal quadrant of x3=0, spanning x1 to s1·5 and x2 to s2·5.
    int sm1 = s1*max, sm2 = s2*max;

    g2.setColor(col3);

    poly = new Polygon();
    for (int i=0; i<4; i++) poly.addPoint(u0, v0);
    setPoint(1, sm1, 0  , 0);
    setPoint(2, sm1, sm2, 0);
    setPoint(3, 0  , sm2, 0);

    g2.fillPolygon(poly);

    // Gitternetz aufbauen und zeichnen

    g2.setColor(col2D);

    for (int i=0; i<=max; i++) {                  // 0 .. 5
      int u1 = screenU(i*s1, 0),
          v1 = screenV(i*s1, 0, 0);
      int u2 = screenU(i*s1, sm2),
          v2 = screenV(i*s1, sm2, 0);
      g2.drawLine(u1, v1, u2, v2);
      if (i==0) g2.setColor(col3D);
      }

    g2.setColor(col1D);

    for (int i=0; i<=max; i++) {
      int u1 = screenU(0, i*s2),
          v1 = screenV(0, i*s2, 0);
      int u2 = screenU(sm1, i*s2),
          v2 = screenV(sm1, i*s2, 0);
      g2.drawLine(u1, v1, u2, v2);
      if (i==0) g2.setColor(col3D);
      }

   // Verdeckung des Punktes A anhand der Ebene x3 = 0

    int uA = screenU(x1A, x2A),
        vA = screenV(x1A, x2A, x3A);
    if (x3A*c3 < 0 && poly.contains(uA, vA)) visA = false;
    int uB = screenU(x1B, x2B),
        vB = screenV(x1B, x2B, x3B);
    if (x3B*c3 < 0 && poly.contains(uB, vB)) visB = false;


    // Hyperlinien darstellen (gleicher Algorithmus wie oben in Hyperebene 1)

    double[] lambda = new double[4];
    double lambdaA, lambdaB;

    if (parameter2(lambda)<2) return;

    lambdaA = lambda[0];
    lambdaB = lambda[1];

    // The crossing with x3=0 is at λ = −x3A/dx3, and the sign of c3·dx3 decides which end it
    // bounds.
    if (c3*dx3 > 0) {
      lambdaA = Math.max(-x3A / dx3, lambdaA);
      }      

    else if (c3*dx3 < 0) {           
      lambdaB = Math.min(-x3A / dx3, lambdaB);
      }      

    else if (c3*x3A < 0) lambdaB = lambdaA;

    if (lambdaA < lambdaB) {

      line2(lambdaA, lambdaB);

      if (lambdaA == -x3A / dx3 ||
          lambdaB == -x3A / dx3) {
        point(-x3A / dx3, false, "");
        }
      }
    }


  // Ebenen "p1", "p2" bzw. "p3" darstellen 

  void plane(int p1, int p2, int p3) {
    // The zero argument names the plane and the other two give the quadrant signs; only the first
    // zero is used.
    if (p1 == 0) plane1(p2, p3);
    else if (p2 == 0) plane2(p1, p3);
    else if (p3 == 0) plane3(p1, p2);
    }


  // Ebenen im Hintergrund darstellen

  void planesBG() {
    // Together the three groups paint all 12 quadrants, each plane split by the other two axes.
    // Farthest here are the three with both signs opposite to s, then the six mixed ones, then the
    // three nearest.
    plane(0, -s2, -s3);
    plane(-s1, 0, -s3);
    plane(-s1, -s2, 0);
    }


  // Ebenen in der Mitte darstellen

  void planesMG() {
    plane(0, s2, -s3);
    plane(0, -s2, s3);
    plane(s1, 0, -s3);
    plane(-s1, 0, s3);
    plane(s1, -s2, 0);
    plane(-s1, s2, 0);
    }


  // Ebenen im Vordergrund darstellen

  void planesFG() {
    plane(0, s2, s3);
    plane(s1, 0, s3);
    plane(s1, s2, 0);
    }


  // Punktlabel zeichnen

  void point(double x1, double x2, double x3, boolean visible, String label) {

    int u1, v1;
    double m1, m2, m, m3, m4;

    // Visible points are a 5-pixel filled dot and hidden ones a 4-pixel outline; the label font is
    // bold or plain to match.
    u1 = screenU(x1, x2);
    v1 = screenV(x1, x2, x3);

    g2.setColor(colAB);
    if (visible) g2.fillOval(u1-2, v1-2, 5, 5);
    else g2.drawOval(u1-2, v1-2, 4, 4);

    // Position des Punktlabels bestimmen und Labels zeichnen

    m1 = 20*(a1*dx1 + a2*dx2);                // m1, m2: Projektion auf u1, v1
    m2 = -20*(b1*dx1 + b2*dx2 + b3*dx3);

    m = Math.sqrt(m1*m1 + m2*m2);
    if (m > 0) {
      // The label sits 15 px from the point, perpendicular to the projected line: for a line
      // running right (m2=0) it lands 15 px below. When d projects to nothing, the label goes 15
      // px to the right.
      m3 = u1 - 15*m2 / m;                    // Position des Labels
      m4 = v1 + 15*m1 / m;
      m3 = (int) (m3 + 0.5);
      m4 = (int) (m4 + 0.5);
      }

    else {
      m3 = u1 + 15;
      m4 = v1;
      }

    if (visible) centerText(label, (int) m3, (int) m4, fontH1);
    else centerText(label, (int) m3, (int) m4, fontH2);
    }


  void point(double lambda, boolean visible, String label) {
    // Maps λ to the line point A + λ·d, so 0 draws at A and 1 at B.
    point(x1A+lambda*dx1, x2A+lambda*dx2, x3A+lambda*dx3, visible, label);
    }


  // Dicke Linie mit 2D-Koordinaten zeichnen

  void thickLine(int u1, int v1, int u2, int v2) {
    g2.drawLine(u1, v1, u2, v2);
    // The line is thickened to 3 px by two copies shifted 1 px across its main direction:
    // vertically for mostly horizontal lines, horizontally otherwise.
    if (Math.abs(u2-u1) > Math.abs(v2-v1)) {
      g2.drawLine(u1, v1-1, u2, v2-1);
      g2.drawLine(u1, v1+1, u2, v2+1);
      }
    else {
      g2.drawLine(u1-1, v1, u2-1, v2);
      g2.drawLine(u1+1, v1, u2+1, v2);
      }
    }


  // Dicke Linie mit Pfeil drauf zeichnen

  void thickArrow(int u1, int v1, int u2, int v2) {

    // Like arrow, but with a wider head (±0.4 rad) made of thick strokes and no check for zero
    // length.
    double l = 0.4,             // halber Öffnungswinkel der Pfeilspitze
           m = 10;
      
    double m1, m2, phi;
    int u3, v3, u4, v4;

    m1 = u2 - u1;           // Vektor
    m2 = v1 - v2;

    thickLine(u1, v1, u2, v2);
    phi = Math.atan2(m2, m1);

    u3 = (int) (u2 - m*Math.cos(phi+l) + 0.5);
    v3 = (int) (v2 + m*Math.sin(phi+l) + 0.5);

    thickLine(u3, v3, u2, v2);

    u4 = (int) (u2 - m*Math.cos(phi-l) + 0.5);
    v4 = (int) (v2 + m*Math.sin(phi-l) + 0.5);

    thickLine(u4, v4, u2, v2);
    }


  // Hilfsfunktion: Dicke Linie mit den Lambda-Werten zeichnen

  void line(double lambdaA, double lambdaB) {
    thickLine(screenU( x1A+lambdaA*dx1, x2A+lambdaA*dx2),
              screenV( x1A+lambdaA*dx1, x2A+lambdaA*dx2, x3A+lambdaA*dx3),
              screenU( x1A+lambdaB*dx1, x2A+lambdaB*dx2),
              screenV( x1A+lambdaB*dx1, x2A+lambdaB*dx2, x3A+lambdaB*dx3) );
    }


  // Hilfsfunktion: Dicken Pfeil mit den Lambda-Werten zeichnen

  void vector(double lambdaA, double lambdaB) {
    thickArrow(screenU( x1A+lambdaA*dx1, x2A+lambdaA*dx2),
              screenV( x1A+lambdaA*dx1, x2A+lambdaA*dx2, x3A+lambdaA*dx3),
              screenU( x1A+lambdaB*dx1, x2A+lambdaB*dx2),
              screenV( x1A+lambdaB*dx1, x2A+lambdaB*dx2, x3A+lambdaB*dx3) );
    }


  // Linie mit linienförmiger und pfeilförmiger Darstellung zeichnen

  void line2(double lambdaA, double lambdaB) {

    double lamMin, lamMax;

    g2.setColor(colLine);
    // Splits [lambdaA, lambdaB] in three: the part before A (λ<0) and the part beyond B (λ>1) in
    // the line colour, the part between in the vector colour. Example: [−2, 0.5] gives a line from
    // −2 to 0 and a red segment from 0 to 0.5. Taking min with lambdaB keeps a range lying wholly
    // beyond B, such as [2, 3], from being drawn back to 0.
    lamMin = Math.min(0, lambdaB);    // Niedrigster und höchster Parameter
    if (lambdaA < lamMin) {
      line(lambdaA, lamMin);
      }

    lamMax = Math.max(1, lambdaA);
    if (lambdaB > lamMax) {
      line(lamMax, lambdaB);
      }

    g2.setColor(colVector);
    lambdaA = Math.max(lambdaA, 0);   // Buchstabe "A" bekommt Wert 0
    lambdaB = Math.min(lambdaB, 1);   // und die Koordinaten A und B 0 bzw. 1

    // Nothing of the range lies between A and B.
    if (lambdaA>=lambdaB) return;

    // The arrowhead is drawn only when the red part reaches B.
    if (lambdaB < 1) {                // Kein Pfeil, falls nach A kein B mehr kommt
      line(lambdaA, lambdaB);
      }

    else {
      vector(lambdaA, lambdaB);
      }
    }


  // Verdeckte Linie mit dünner Linie darstellen

  void hiddenLine(double l1, double l2) {
    // Drawn thin over everything in paint's last layer, so covered parts of the line show as thin
    // strokes while uncovered parts stay thick.
    double x1, x2, x3, y1, y2, y3;
    int u1, v1, u2, v2;
    x1 = x1A + l1*dx1;
    x2 = x2A + l1*dx2;
    x3 = x3A + l1*dx3;
    y1 = x1A + l2*dx1;
    y2 = x2A + l2*dx2;
    y3 = x3A + l2*dx3;

    u1 = screenU(x1, x2);
    v1 = screenV(x1, x2, x3);
    u2 = screenU(y1, y2);
    v2 = screenV(y1, y2, y3);

    g2.drawLine(u1, v1, u2, v2);
    }


  // Verdeckte Linie mit dünnem Pfeil darstellen

  void hiddenVector(double l1, double l2) {

    double l = 0.4,             // halber Öffnungswinkel der Pfeilspitze
           m = 10;
    
    // Skipped when the range starts at or beyond B, or ends at or before λ = −1.
    if (l1>=1 || l2<=-1) return;

    double x1, x2, x3, y1, y2, y3;
    int u1, v1, u2, v2;
    double m1, m2, m3, m4, phi;

    x1 = x1A + l1*dx1;
    x2 = x2A + l1*dx2;
    x3 = x3A + l1*dx3;
    y1 = x1A + l2*dx1;
    y2 = x2A + l2*dx2;
    y3 = x3A + l2*dx3;

    u1 = screenU(x1, x2);
    v1 = screenV(x1, x2, x3);
    u2 = screenU(y1, y2);
    v2 = screenV(y1, y2, y3);

    g2.setColor(colVector);

    m1 = u2 - u1;
    m2 = v1 - v2;

    g2.drawLine(u1, v1, u2, v2);

    phi = Math.atan2(m2, m1);
    
    // The head is drawn only if the segment reaches B.
    if (l2 < 1) return;

    m3 = u2 - m*Math.cos(phi+l) + 0.5;
    m4 = v2 + m*Math.sin(phi+l) + 0.5;
    g2.drawLine((int) m3, (int) m4, u2, v2);

    m3 = u2 - m*Math.cos(phi-l) + 0.5;
    m4 = v2 + m*Math.sin(phi-l) + 0.5;
    g2.drawLine((int) m3, (int) m4, u2, v2);
    }


  void centerText(String text, int x, int y, Font f) {
    g2.setFont(f);
    FontMetrics fM = getFontMetrics(f);
    int dx = fM.stringWidth(text);
    int dy = fM.getHeight();
    int baseline = fM.getAscent();
    // Centres text horizontally on x and vertically on y: the top goes half a line height above y,
    // and the baseline lies one ascent below that top.
    g2.drawString(text, x - dx/2, y - dy/2 + baseline);
    }


  void vBrack(double a, double b, double c, int x, int y) {

    // Bögen

    g2.drawArc(x-15, y-80, 160, 160, 160, 40);
    g2.drawArc(x-14, y-79, 158, 158, 160, 40);
    g2.drawArc(x-145, y-80, 160, 160, 340, 40);
    g2.drawArc(x-144, y-79, 158, 158, 340, 40);

    // Koordinaten

    centerText(String.valueOf((int) a), x, y-20, fontH1);
    centerText(String.valueOf((int) b), x, y, fontH1);
    centerText(String.valueOf((int) c), x, y+20, fontH1);
    }
    
  
  void drawLetter(char[] kl, int x, int y) {
    for (int i=0; i<16; i++) {
      for (int j=0; j<16; j++) {
        // Tests bit 15−j of row i and sets one pixel by drawing a zero-length line; rows run from
        // y−7 to y+8.
        if ((kl[i] & 1<<(15-j)) > 0) g2.drawLine(x+j, y+i-7, x+j, y+i-7);
        }
      }
    }

  
  void equation() {

    int y = 380;

    g2.setFont(fontH1);

    // With A equal to B there is no direction, so an error text replaces the equation.
    if (dx1==0 && dx2==0 && dx3==0) {
      g2.setColor(Color.red);
      g2.drawString("Gerade AB nicht definiert!", 120, y-10);
      return;
      }

    g2.setColor(Color.black);

    // A short doubled line with two slanted strokes forms the arrow over the X, written left of
    // "=".
    centerText("X", 100, y, fontH1);
    g2.drawLine(95, y-10, 105, y-10);
    g2.drawLine(95, y-9, 105, y-9);
    g2.drawLine(101, y-12, 105, y-10);
    g2.drawLine(101, y-7, 105, y-9);


    centerText("=", 120, y, fontH1);
    vBrack(x1A, x2A, x3A, 150, y);
    centerText("+", 180, y, fontH1);
    drawLetter(klLambda, 195, y);
    vBrack(dx1, dx2, dx3, 230, y);
    }


  public void paint(Graphics g2) {
  
    double omega_t;

    // Angles are recomputed each frame from the base angles plus ω·t, not increased step by step.
    // Example: direction 1 for 5 s adds 0.524 rad (30°), taking theta from 15° to 45°. Elevation
    // is clamped to ±90°; the turn angle is not bounded.
    omega_t = omega*t;
    visA = visB = true;
    theta = theta0;
    phi = phi0;             // Feste Standardeinstellungen (wenn direction=0)
    
    switch (direction) {
      case 1:               // Nach oben
        theta = Math.min(theta0+omega_t, Math.PI/2);
        break;
      case 2:               // Nach links
        phi = phi - omega_t;
        break;
      case 3:               // Nach rechts
        phi = phi + omega_t;
        break;
      case 4:               // Nach unten
        theta = Math.max(theta0-omega_t, -Math.PI/2);
        break;
      }

    // Koeffizienten ermitteln

    calcCoeff();

    // Hintergrund löschen

    g2.setColor(bgColor);
    g2.fillRect(0, 0, width, height);

    // Hyperlinien darstellen

    if (dx1!=0 || dx2!=0 || dx3!=0) {
      g2.setColor(colLine);
      // The whole line and vector are painted first, under the planes; the plane methods then
      // repaint only the uncovered parts.
      line(-INF, INF);
      g2.setColor(colVector);
      vector(0, 1);
      }

    // Liegen A bzw. B "hinter" der Ebene, so werden sie als verdeckt
    // (nicht ausgefüllt) gezeichnet

    planesBG();
    axesBG();
    planesMG();
    planesFG();
    axesFG();

    // Punkte A und B

    if (dx1==0 && dx2==0 && dx3==0) {
      // When d is zero, B coincides with A, so only A is drawn.
      point(0, visA, "A");
      }

    else {
      g2.setColor(colLine);
      hiddenLine(-INF, 0);      
      hiddenLine(1, INF);       
      g2.setColor(colVector);
      hiddenVector(0, 1);
      point(0, visA, "A");      // Zeichnet 'A'
      point(1, visB, "B");      // Zeichnet 'B'
      }

    // Ungültige Umgebung abdecken
    
    
    g2.setColor(bgColor);
    // Blanks 10 px strips at the top and left and everything right of or below the square, cutting
    // off the long axes and line ends; the equation is drawn after this so it stays.
    g2.fillRect(0, 0, width, 10);
    g2.fillRect(0, 0, 10, height);
    g2.fillRect(size, 0, width-size, height);
    g2.fillRect(0, size, width, height-size);

    // Gleichung der Geraden

    equation();
    }


  double stringToDouble(String s) {

    StringBuffer sB = new StringBuffer(s);
    int i;
    double x;

    // Commas become dots, so "2,5" and "2.5" both parse to 2.5; unparseable text, including an
    // empty field, becomes 0.
    for (i=0; i<sB.length(); i++) if (sB.charAt(i) == ',') sB.setCharAt(i, '.');

    try { x = (Double.valueOf(sB.toString())).doubleValue(); }
    catch (NumberFormatException e) {
      x = 0;
      }

    return x;
    }


  String doubleToString(double x, int nD) {

    String s, sign;
    int x1, i, base;

    // Rounds the magnitude half up to nD decimals and uses the language's separator. Example:
    // −1.25 with nD=1 gives base 10 and x1 = (int)(12.5+0.5) = 13, so the result is "-1" +
    // separator + "3". With nD=0, as in every call here, no separator is added.
    sign = (x >= 0) ? "" : "-";
    if (x<0) x = -x;
    base = 1;
    for (i=0; i<nD; i++) base *= 10;

    x1 = (int) (x*base + 0.5);

    s = sign + x1/base;
    if (nD>0) s += text[0];
    x1 %= base;

    for (i=0; i<nD; i++) {
      base /= 10;
      s += x1/base;
      x1 %= base;
      }

    return s;
    }


  double inputTF(TextField tf, double x1, double x2, int nD) {
  
    double x;

    // The entry is clamped to [x1, x2] and the normalised text is written back to the field, so
    // typing 7 with bounds ±5 shows 5 and returns 5.
    x = stringToDouble(tf.getText());
    if (x < x1) x = x1;
    if (x > x2) x = x2;
    tf.setText(doubleToString(x, nD));
    return x;
    }


  void actionB(int newDirection) {
    // The current view becomes the new base and t restarts, so a new direction continues from what
    // is on screen; pressing the active direction again stops the rotation.
    t = 0;
    theta0 = theta;
    phi0 = phi;

    if (direction == newDirection) {
      direction = 0;
      }
    else direction = newDirection;

    // Every button press also re-reads all six fields and recomputes d, so edits that were not
    // confirmed with Enter take effect too.
    x1A = inputTF(tfA1, -max, max, 0);
    x2A = inputTF(tfA2, -max, max, 0);
    x3A = inputTF(tfA3, -max, max, 0);
    x1B = inputTF(tfB1, -max, max, 0);
    x2B = inputTF(tfB2, -max, max, 0);
    x3B = inputTF(tfB3, -max, max, 0);

    dx1 = x1B - x1A;
    dx2 = x2B - x2A;
    dx3 = x3B - x3A;
    }


  // Listener-Klassen für Schalter und Textfelder


  class BUpListener implements ActionListener {
    /**
     * Each button passes its direction code to actionB; Stop passes 0, which stops the rotation in
     * either branch.
     */
    public void actionPerformed(ActionEvent ae) { actionB(1); }
    }

  class BLeftListener implements ActionListener {
    public void actionPerformed(ActionEvent ae) { actionB(2); }
    }

  class BRightListener implements ActionListener {
    public void actionPerformed(ActionEvent ae) { actionB(3); }
    }

  class BDownListener implements ActionListener {
    public void actionPerformed(ActionEvent ae) { actionB(4); }
    }

  class BStopListener implements ActionListener {
    public void actionPerformed(ActionEvent ae) { actionB(0); }
    }

  class TFA1Listener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      // Enter in a coordinate field updates that coordinate and the matching component of d, which
      // the next frame picks up.
      x1A = inputTF(tfA1, -max, max, 0);
      dx1 = x1B - x1A;
      }
    }

  class TFA2Listener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      x2A = inputTF(tfA2, -max, max, 0);
      dx2 = x2B - x2A;
      }
    }

  class TFA3Listener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      x3A = inputTF(tfA3, -max, max, 0);
      dx3 = x3B - x3A;
      }
    }
  class TFB1Listener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      x1B = inputTF(tfB1, -max, max, 0);
      dx1 = x1B - x1A;
      }
    }

  class TFB2Listener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      x2B = inputTF(tfB2, -max, max, 0);
      dx2 = x2B - x2A;
      }
    }

  class TFB3Listener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      x3B = inputTF(tfB3, -max, max, 0);
      dx3 = x3B - x3A;
      }
    }
  }
