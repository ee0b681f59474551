/*
 * Runs a bridge-crossing game inside an applet: init builds an 800x600 double-buffered canvas,
 * registers the applet as its key and mouse listener, starts run on a new thread and loads the
 * images. The listener methods only record input into fields, and run polls those fields each
 * frame, so the key array is the state shared between the event thread and the game thread. run
 * works through the six levels in LVL_HP and LVL_ROT; each frame it updates the feet, the bridge
 * swing and the plank hit points, draws the scene and sleeps 40 ms. Every sound goes through play,
 * which opens a new clip per call.
 */
import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.swing.JApplet;

public class BridgeApplet extends JApplet implements Runnable, KeyListener, MouseListener, MouseMotionListener {
	@Override public void keyTyped(KeyEvent e) {}
	@Override public void mouseClicked(MouseEvent e) {}
	@Override public void mouseReleased(MouseEvent e) {}
	@Override public void mouseEntered(MouseEvent e) {}
	@Override public void mouseExited(MouseEvent e) {}
	@Override public void mouseDragged(MouseEvent me) {}
	/**
	 * Both loops in run test this flag, so the game thread ends at its next loop check.
	 */
	@Override public void destroy() { destroyed = true; }
	
	@Override
	public void mouseMoved(MouseEvent me) {
		my = me.getY();
		mx = me.getX();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		click = true;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Key codes index the array directly and stay true until release, so run sees a held key
		// on every frame rather than once per press.
		key[e.getKeyCode()] = true;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		key[e.getKeyCode()] = false;
	}
	
	boolean[] key = new boolean[65535];
	boolean click = false;
	/**
	 * volatile so that the game thread sees the write made by destroy on another thread.
	 */
	volatile boolean destroyed = false;
	int my, mx;
	BufferStrategy strategy; 
	
	@Override
	public void init() {
		// Frames are drawn actively through the buffer strategy, so system repaints are not
		// needed.
		setIgnoreRepaint(true);
		
		Canvas canvas = new Canvas();
		add(canvas);
		canvas.setBounds(0, 0, 800, 600);
		
		// With two buffers, run draws into the back buffer and strategy.show flips it; the
		// strategy must exist before getBufferStrategy is called.
		canvas.createBufferStrategy(2);
		strategy = canvas.getBufferStrategy();
		
		canvas.addKeyListener(this);
		canvas.addMouseListener(this);
		canvas.addMouseMotionListener(this);
		
		new Thread(this).start();
		try {
			wood = ImageIO.read(getClass().getResource("wood.png"));
			rot = ImageIO.read(getClass().getResource("rot.png"));
			grass = ImageIO.read(getClass().getResource("grass.png"));
			lowGrass = ImageIO.read(getClass().getResource("lowGrass.png"));
			tree = ImageIO.read(getClass().getResource("tree.png"));
			river = ImageIO.read(getClass().getResource("river.png"));
			// Six damage overlays, dmg0 to dmg5, chosen from a plank's hit points when drawing.
			for (int i = 0; i < 6; i++) {
				dmg[i] = ImageIO.read(getClass().getResource("dmg" + i + ".png"));
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	// Level data: starting hit points of each plank, and which planks are rotten.
	static final int[][] LVL_HP = new int[][] {
		{100, 100, 20, 100},
		{40, 100, 0, 60},
		{35, 12, 100, 20, 100, 10},
		{10, 30, 100, 80, 30, 40},
		{30, 30, 25, 40, 25, 40, 45, 40, 50, 40, 40, 50},
		{25, 90, 90, 25, 80, 10, 40, 100, 35, 45, 25, 70, 100}
	};
	/**
	 * Each row must be as long as the same row in LVL_HP, because run indexes both with one
	 * segment count.
	 */
	static final boolean[][] LVL_ROT = new boolean[][] {
		{false, false, false, false},
		{false, false, false, false},
		{false, false, false, false, false, false},
		{true, true, false, false, true, true},
		{false, false, false, false, false, false, false, false, false, false, false, false},
		{true, true, true, true, false, false, false, true, true, true, true, true, false}
	};
	
	public void play(String sound) {
		// Exceptions are printed and swallowed, so a missing or unplayable sound does not stop the
		// game loop.
		try { getClip(sound).start(); } catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * A new Clip is opened for each sound played and closes itself once it stops.
	 */
	private Clip getClip(String name) throws Exception {
		AudioInputStream ais = AudioSystem.getAudioInputStream(getClass().getResource(name + ".wav"));
		DataLine.Info info = new DataLine.Info(Clip.class, ais.getFormat());
		Clip toReturn = (Clip) AudioSystem.getLine(info);
		toReturn.open(ais);
		// Clip.open loads the audio into memory, so the stream can be closed straight away.
		ais.close();
		// Closing on STOP releases the line after playback; without it each play call would leave
		// a line open.
		toReturn.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) { toReturn.close(); } });
		return toReturn;
	}
		
	// Game images
	BufferedImage wood;
	BufferedImage rot;
	BufferedImage grass;
	BufferedImage lowGrass;
	BufferedImage river;
	BufferedImage tree;
	BufferedImage dmg[] = new BufferedImage[6];
	
	static final int LEFT = 0;
	static final int MIDDLE = 1;
	static final int RIGHT = 2;
	
	/**
	 * Tick counts: at the 40 ms frame sleep, 12 ticks is about half a second between steps and is
	 * also the length of the foot animation.
	 */
	static final int STEP_WAIT = 12;
	static final int JUMP_WAIT = 12;
	static final int JUMP_W_MULT = 5;
	static final int STEP_W_MULT = 3;
	static final double STEP_OTHER_FOOT_MULT = 1.5;
	static final int TICKS_PER_ROT_DMG = 2;
	static final int DMG_MULT = 3;
	/**
	 * Pixels of sway; the middle plank moves by the full b_offset because its sine factor is 1.
	 */
	static final int TOO_MUCH_OFFSET = 18;
	static final int TICKS_PER_OFFSET_DMG = 7;
	static final double SWING_REDUCE_PER_BADNESS = 0.2;
	
	@Override
	public void run() {
		// Levels are 1-based; row level-1 of the level tables is used.
		int level = 1;
		
		// Main game loop
		while (!destroyed) {
			// Level 7 is past the six levels in LVL_HP and repeats the victory screen until
			// the applet is destroyed.
			if (level == 7) {
				Graphics2D g = (Graphics2D) strategy.getDrawGraphics();
				// Victory
				g.setColor(new Color(0, 0, 0));
				g.fillRect(0, 0, 800, 600);
				g.setFont(new Font("Verdana", Font.PLAIN, 18));
				g.setColor(Color.WHITE);
				int y = 0;
				g.drawString("VICTORY!", 50, y++ * 30 + 200);
				g.drawString("You have crossed all the bridges, and may now acquire your", 50, y++ * 30 + 200);
				g.drawString("princess/prince/dragon/golden idol of doom.", 50, y++ * 30 + 200);
				g.drawString("Or whatever. This is a gameplay prototype, not a game.", 50, y++ * 30 + 200);
				g.drawString("Feedback welcome to:", 50, y++ * 30 + 200);
				g.drawString("feedback@bridge-prototype.example", 50, y++ * 30 + 200);
				g.drawString("@bridgeprototype on Twitter", 50, y++ * 30 + 200);
				strategy.show();
				continue;
			}
			int numSegments = LVL_HP[level - 1].length;
			// Reset game board
			int[] s_hp = new int[numSegments];
			int[] s_hp_delta_on_footfall = new int[numSegments]; // Positive
			boolean[] s_rot = new boolean[numSegments];
			
			for (int i = 0; i < numSegments; i++) {
				s_hp[i] = LVL_HP[level - 1][i];
				s_rot[i] = LVL_ROT[level - 1][i];
			}
			
			int[] s_last_w = new int[numSegments];
			// A foot index of numSegments is one past the last plank, i.e. the starting bank.
			// Stepping lowers the index, and an index below 0 is the far bank. A foot's screen y
			// is 45 + index * 40.
			int leftFoot = numSegments;
			int rightFoot = numSegments;
			int weight = MIDDLE;
			int prevWeight = weight;
			int tick = 0;
			int fwdPressedFor = 0;
			int sinceLastStep = 0;
			boolean lost = false;
			boolean won = false;
			int leftFootPrevPos = 45 + leftFoot * 40;
			int rightFootPrevPos = 45 + rightFoot * 40;
			int lastLRDelta = 0;
			double b_speed = 0;
			double b_offset = 0;
			// swinginess scales each kick to the swing speed; elasticity is the spring constant
			// pulling the offset back to zero.
			double swinginess = 0.6;
			double elasticity = 0.05;

			boolean strain = false;
			boolean dismissed = false;
			
			// Play level
			while (!destroyed && ((!won && !lost) || !key[KeyEvent.VK_X])) {
				if (key[KeyEvent.VK_C]) { dismissed = true; }
				
				tick++;
				sinceLastStep++;
				
				if (!won && !lost) {
					// User interaction
					weight = MIDDLE;
					if (key[KeyEvent.VK_A]) { weight = LEFT; }
					if (key[KeyEvent.VK_D]) { weight = RIGHT; }
					
					// The two weights always sum to 4: LEFT gives 3/1, MIDDLE 2/2, RIGHT 1/3. D is
					// checked after A, so D wins when both are held.
					int leftWeight = weight == LEFT ? 3 : weight == MIDDLE ? 2 : 1;
					int rightWeight = 4 - leftWeight;
					
					// A jump lands both feet two planks past the foremost foot; feet at 4 and 3
					// both land on 1. With MIDDLE stance each foot's weight becomes 2 * 5 = 10 for
					// this tick.
					if (key[KeyEvent.VK_SPACE] && sinceLastStep > JUMP_WAIT) {
						int target = Math.min(leftFoot, rightFoot) - 2;
						leftFoot = target;
						rightFoot = target;
						sinceLastStep = 0;
						leftWeight *= JUMP_W_MULT;
						rightWeight *= JUMP_W_MULT;
						play("grunt");
					} else if (key[KeyEvent.VK_W]) {
						if (sinceLastStep > STEP_WAIT) {
							// The rear foot (the left on a tie) moves one plank past the other.
							// The compound assignment truncates: 2 * 1.5 = 3, 1 * 1.5 = 1, 3 * 1.5
							// = 4.
							if (leftFoot >= rightFoot) {
								leftFoot = rightFoot - 1;
								leftWeight *= STEP_W_MULT;
								rightWeight *= STEP_OTHER_FOOT_MULT;
							} else {
								rightFoot = leftFoot - 1;
								rightWeight *= STEP_W_MULT;
								leftWeight *= STEP_OTHER_FOOT_MULT;
							}
							
							sinceLastStep = 0;
						}
						fwdPressedFor++;
					} else {
						fwdPressedFor = 0;
					}
					
					// Swing the bridge from changes in foot spread and weight shift
					int lrDelta = leftFoot - rightFoot;
					int lrDelta2 = lrDelta - lastLRDelta;
					b_speed += lrDelta2 * swinginess;
					lastLRDelta = lrDelta;
					int lrWeightDelta2 = (weight - MIDDLE) - (prevWeight - MIDDLE);
					prevWeight = weight;
					b_speed += lrWeightDelta2 * swinginess;
					
					// A spring: the offset takes in the speed, and the speed is pulled back by 5%
					// of the offset. The only other term that lowers the speed is the strain
					// reduction below.
					b_offset += b_speed;
					b_speed -= b_offset * elasticity;
					
					
					// Apply damage if the bridge swings too far
					boolean crunched = false;
					// On every 7th tick while the sway exceeds 18 px, every plank loses 1 HP, even
					// broken ones, which go further negative. The intact check limits the crash
					// sound to a plank reaching zero on this tick, and to one per tick. The swing
					// speed is then moved 0.2 toward zero.
					if (Math.abs(b_offset) > TOO_MUCH_OFFSET && tick % TICKS_PER_OFFSET_DMG == 0) {
						strain = true;
						for (int i = 0; i < numSegments; i++) {
							boolean intact = s_hp[i] > 0;
							s_hp[i]--;
							if (s_hp[i] <= 0 && !crunched && intact) {
								play("crash");
								crunched = true;
							}
						}
						play("squeak");
						
						if (b_speed > 0) { b_speed -= SWING_REDUCE_PER_BADNESS; }
						else if (b_speed < 0) { b_speed += SWING_REDUCE_PER_BADNESS; }
					} else { strain = false; }
					
					// Apply weight
					for (int i = 0; i < numSegments; i++) {
						// Current weight
						int wt = (leftFoot == i ? leftWeight : 0) + (rightFoot == i ? rightWeight : 0);
						// s_last_w holds each plank's load from the last tick. New load on an
						// empty plank is held back in s_hp_delta_on_footfall until the step lands.
						// Extra load on a loaded plank costs HP at once. On a MIDDLE step, the
						// landing plank goes from 0 to 6, so 18 HP is held back, while the plank
						// under the other foot goes from 2 to 3 and loses 3 HP now.
						int wDelta = wt - s_last_w[i];
						if (wDelta > 0) {
							if (s_last_w[i] == 0) {
								s_hp_delta_on_footfall[i] += wDelta * DMG_MULT;
							} else {
								s_hp[i] -= wDelta * DMG_MULT;
							}
						}
						s_last_w[i] = wt;
						// Apply rot
						if (wt > 0 && s_rot[i] && tick % TICKS_PER_ROT_DMG == 0) {
							s_hp[i]--;
						}
					}
					
					// Apply crunch on footfall
					int interpol = Math.min(STEP_WAIT, sinceLastStep);
					
					if (interpol == STEP_WAIT) {
						int lnp = 45 + leftFoot * 40;
						int rnp = 45 + rightFoot * 40;
						
						if (leftFootPrevPos != lnp || rightFootPrevPos != rnp) {
							boolean doCrunch = false;
							for (int i = 0; i < numSegments; i++) {
								doCrunch |= s_hp[i] > 0 && s_hp_delta_on_footfall[i] >= s_hp[i];
								s_hp[i] -= s_hp_delta_on_footfall[i];
								s_hp_delta_on_footfall[i] = 0;
							}
							
							if (doCrunch) { play("crash"); }
							else { play("step"); }
						}
						
						// Updating the landed positions makes this run once per step.
						leftFootPrevPos = 45 + leftFoot * 40;
						rightFootPrevPos = 45 + rightFoot * 40;
						interpol = 0;
					}
					
					// Did we win or lose?
					if (leftFoot < 0 || rightFoot < 0) { won = true; }
					else if (leftFoot >= numSegments || rightFoot >= numSegments) {
						// Still standing on the starting bank
					}
					else if (s_hp[leftFoot] <= 0 && s_hp[rightFoot] <= 0) {
						lost = true;
						play("scream");
					} else {
						// With one plank broken, its foot joins the other foot. When the left
						// plank is broken, the second check then tests the right plank, which is
						// intact.
						boolean grunt = false;
						if (s_hp[leftFoot] <= 0) { leftFoot = rightFoot;  grunt = true; }
						if (s_hp[rightFoot] <= 0) { rightFoot = leftFoot; grunt = true; }
						if (grunt) { play("grunt"); }
					}
				}

				// Game drawing
				Graphics2D g = (Graphics2D) strategy.getDrawGraphics();
				
				// Ground
				for (int y = 0; y < 15; y++) {
					for (int x = 0; x < 20; x++) {
						if (y != 0 && y <= numSegments) {
							g.drawImage(lowGrass, x * 40, y * 40, null);
						} else {
							g.drawImage(grass, x * 40, y * 40, null);
						}
					}
				}
				if (numSegments > 5) {
					// The river sits at the vertical middle of the span, 40 + 20 * numSegments,
					// and is drawn only on levels with more than five planks.
					g.drawImage(river, 0, 40 + 20 * numSegments, null);
				}
				
				// Draw bridge
				g.setStroke(new BasicStroke(4));
				for (int i = 0; i < numSegments; i++) {
					// The sway factor sin(pi * i / n) is 0 at plank 0 and largest mid-span, so the
					// ends stay anchored; with n = 4 and i = 2 the factor is 1.
					int offset = (int) (Math.sin(Math.PI * i / numSegments) * b_offset);
					if (s_hp[i] > 0) {
						if (s_rot[i]) {
							g.drawImage(rot, 350 + offset, 40 + i * 40, null);
						} else {
							g.drawImage(wood, 350 + offset, 40 + i * 40, null);
						}
						if (s_hp[i] < 100) {
							// The overlay index is hp / 17, capped at 5: 99 to 85 give 5, 84 gives
							// 4, 16 or less gives 0. Planks at 0 HP or below are not drawn at all.
							g.drawImage(dmg[Math.min(5, s_hp[i] / 17)], 350 + offset, 40 + i * 40, null);
						}
					}
				}
				g.setColor(strain ? Color.RED : new Color(180, 170, 40));
				// The ropes run in numSegments + 2 pieces from y 0 to 40 * (n + 2). The first and
				// last endpoints are forced to zero offset so they meet the posts.
				for (int i = 0; i <= numSegments + 1; i++) {
					int prevOffset = (int) (Math.sin(Math.PI * (i - 1) / numSegments) * b_offset);
					int nextOffset = (int) (Math.sin(Math.PI * i / numSegments) * b_offset);
					if (i == 0) { prevOffset = 0; }
					if (i == numSegments + 1) { nextOffset = 0; }
					
					g.drawLine(340 + prevOffset, i * 40, 340 + nextOffset, 40 + i * 40);
					g.drawLine(460 + prevOffset, i * 40, 460 + nextOffset, 40 + i * 40);
				}
				g.setColor(new Color(120, 110, 30));
				g.fillOval(335, -5, 10, 10);
				g.fillOval(455, -5, 10, 10);
				g.fillOval(335, -5 + numSegments * 40 + 80, 10, 10);
				g.fillOval(455, -5 + numSegments * 40 + 80, 10, 10);
				
				// Draw feet
				int lfOffset = (int) (Math.sin(Math.PI * leftFoot / numSegments) * b_offset);
				int rfOffset = (int) (Math.sin(Math.PI * rightFoot / numSegments) * b_offset);
				
				int interpol = Math.min(STEP_WAIT, sinceLastStep);
				
				// When the update block has already landed the step, the stored positions match
				// the targets and nothing repeats. After a win or loss the update block is
				// skipped, so only this block ends the last step.
				if (interpol == STEP_WAIT) {
					int lnp = 45 + leftFoot * 40;
					int rnp = 45 + rightFoot * 40;
					
					if (leftFootPrevPos != lnp || rightFootPrevPos != rnp) {
						boolean doCrunch = false;
						for (int i = 0; i < numSegments; i++) {
							doCrunch |= s_hp[i] > 0 && s_hp_delta_on_footfall[i] >= s_hp[i];
							s_hp[i] -= s_hp_delta_on_footfall[i];
							s_hp_delta_on_footfall[i] = 0;
						}
						
						if (doCrunch) { play("crash"); }
						else { play("step"); }
					}
					
					leftFootPrevPos = 45 + leftFoot * 40;
					rightFootPrevPos = 45 + rightFoot * 40;
					interpol = 0;
				}
				
				// Linear step animation: with the previous y at 285, the target at 245 and
				// interpol 6, the foot is drawn at 285 + (-40 * 6) / 12 = 265.
				int leftFootPos = leftFootPrevPos + (45 + leftFoot * 40 - leftFootPrevPos) * interpol / STEP_WAIT;
				int rightFootPos = rightFootPrevPos + (45 + rightFoot * 40 - rightFootPrevPos) * interpol / STEP_WAIT;
				
				// The foot carrying more weight is red, the lighter one yellow, both orange when
				// balanced.
				g.setColor(weight == LEFT ? Color.RED : weight == MIDDLE ? Color.ORANGE : Color.YELLOW);
				g.fillOval(380 + lfOffset, leftFootPos, 10, 20);
				// The arrow marks the foot that W would move next, shown only once the step wait
				// has passed.
				if (leftFoot >= rightFoot && sinceLastStep >= STEP_WAIT) {
					g.setColor(Color.WHITE);
					// Upward arrow over the left foot
					g.fillPolygon(new int[] { 380 + lfOffset, 380 + lfOffset,  375 + lfOffset,  385 + lfOffset,  395 + lfOffset,  390 + lfOffset, 390 + lfOffset},
							      new int[] { 40 + leftFoot * 40,    30 + leftFoot * 40, 30 + leftFoot * 40,     20 + leftFoot * 40,     30 + leftFoot * 40,    30 + leftFoot * 40, 40 + leftFoot * 40}, 
							      7);
				}
				
				g.setColor(weight == LEFT ? Color.YELLOW : weight == MIDDLE ? Color.ORANGE : Color.RED);
				g.fillOval(410 + rfOffset, rightFootPos, 10, 20);
				if (leftFoot < rightFoot && sinceLastStep >= STEP_WAIT) {
					g.setColor(Color.WHITE);
					// Upward arrow over the right foot
					g.fillPolygon(new int[] { 380 + rfOffset + 30, 380 + rfOffset + 30,  375 + rfOffset + 30,  385 + rfOffset + 30,  395 + rfOffset + 30,  390 + rfOffset + 30, 390 + rfOffset + 30},
								  new int[] { 40 + rightFoot * 40,    30 + rightFoot * 40, 30 + rightFoot * 40,     20 + rightFoot * 40,     30 + rightFoot * 40,    30 + rightFoot * 40, 40 + rightFoot * 40}, 
							      7);
				}
				
				// Body offset
				int bodyOffset = (int) (Math.sin(Math.PI * (leftFoot + rightFoot) / 2 / numSegments) * b_offset);
				int bodyWtOffset = weight == LEFT ? -10 : weight == RIGHT ? 10 : 0;
				
				g.setColor(new Color(255, 255, 255, 120));
				g.fillOval(375 + bodyOffset + bodyWtOffset, (rightFootPos + leftFootPos) / 2 - 10, 50, 40);
				
				// Seeding with the level number gives the same trees on every frame of a level: up
				// to 19, drawn from y = 40 * numSegments downward.
				Random r = new Random(level);
				int nTrees = r.nextInt(20);
				for (int i = 0; i < nTrees; i++) {
					g.drawImage(tree, r.nextInt(1000) - 200, r.nextInt(400) + numSegments * 40, null);
				}
				
				// Messages
				g.setFont(new Font("Verdana", Font.PLAIN, 18));
				// The win overlay waits until the final step or jump animation has finished.
				if (won && sinceLastStep >= STEP_WAIT) { 
					g.setColor(new Color(255, 255, 255, 127));
					g.fillRect(0, 0, 800, 600);
					g.setColor(Color.BLACK);
					g.drawString("You made it across the bridge safely! Press x to try again.", 50, 350); 
				}
				if (lost) {
					g.setColor(new Color(0, 0, 0, 127));
					g.fillRect(0, 0, 800, 600);
					g.setColor(Color.WHITE);
					g.drawString("You fell! Press x to try again.", 50, 350);
				}
				
				// Help
				g.setColor(Color.WHITE);
				// The help shows while both feet are on the starting bank, until C is pressed.
				if (leftFoot == numSegments && rightFoot == numSegments && !dismissed) {
					int y = 0;
					g.drawString("LEVEL " + level, 50, y++ * 30 + 200);
					g.drawString("Try to cross the bridge.", 50, y++ * 30 + 200);
					g.drawString("Use W to advance a step.", 50, y++ * 30 + 200);
					g.drawString("Use A and D to shift your weight left/right.", 50, y++ * 30 + 200);
					g.drawString("Use space to jump.", 50, y++ * 30 + 200);
					g.drawString("The harder you step on a board, the more it takes damage.", 50, y++ * 30 + 200);
					g.drawString("If both boards you are on break, you die.", 50, y++ * 30 + 200);
					g.drawString("Time your steps to stop the bridge from swinging too much.", 50, y++ * 30 + 200);
					g.drawString("If it does, the boards take damage.", 50, y++ * 30 + 200);
					g.drawString("Rotted boards (greenish) will slowly give way under you.", 50, y++ * 30 + 200);
					g.drawString("Press c or start moving to dismiss these instructions.", 50, y++ * 30 + 200);
				}
				
				// Done and show
				strategy.show();
				// Sleeping 40 ms gives about 25 frames a second, so the tick constants above are
				// frame counts.
				try { Thread.sleep(40); } catch (Exception e) {}
			}
			
			// Only a win advances. After a loss, X restarts the same level with its hit points
			// reset. Winning level 6 makes level 7, the victory screen.
			if (won) { level++; }
		}
	}
}
