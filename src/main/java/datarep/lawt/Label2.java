package datarep.lawt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 A bevelable Label.
 Alignment values: 0 left, 1 center, 2 right.
 */
public class Label2 extends BevelComponent 
{
   private String text3;
   private int alignment;

   /**
    Constructs an empty left aligned label.
    @see getText3()
    @see setText3(String)
    */
   public Label2() {
      this(null, 0); }

   /**
    Constructs a left aligned label with the specified text. 
    @see getText3()
    @see setText3(String)
    */
   public Label2(String text) {
      this(text, 0); }

   /**
    Constructs a label with the specified text and alignment. 
    @see getText3()
    @see setText3(String)
    @exception IllegalArgumentException if invalid alignment
    */
   public Label2(String text, int alignment) {
      // Alignment is checked before any field is set. There is no setter, so alignment always
      // stays 0, 1 or 2.
      checkAlignment(alignment);
      text3=text;
      this.alignment=alignment;
      setBackground(Colors.backgroundColor);
      setForeground(Colors.foregroundColor); }

   public void paint(Graphics g) {
      if (text3==null) return;
      g.setFont(getFont());
      g.setColor(isEnabled()?getForeground():Colors.darkBackground);
      FontMetrics metrics=getFontMetrics(getFont());
      // This centres the text's ascent plus descent: height 30, ascent 12 and descent 3 give a
      // baseline at 19.
      int y=metrics.getAscent()+(getSize().height-(metrics.getAscent()+metrics.getDescent()))/2;
      switch (alignment) {
         case 0:
            g.drawString(text3, 0, y);
            break;
         case 1:
            // Text wider than the label gives a negative x, so it is clipped on both sides.
            g.drawString(text3, (getSize().width-metrics.stringWidth(text3))/2, y);
            break;
         case 2:
            // Right-aligned text ends flush with the edge, with no inset.
            g.drawString(text3, getSize().width-metrics.stringWidth(text3), y);
            break; }}
   
   public Dimension getPreferredSize() {
      return getMinimumSize(); }
   
   public Dimension getMinimumSize() {
      FontMetrics metrics=getFontMetrics(getFont());
      // Width and height each add 8 to the text size. Without text the width is just that 8.
      if (text3==null) return new Dimension(8, metrics.getHeight()+8);
      else return new Dimension(metrics.stringWidth(text3)+8, metrics.getHeight()+8); }
   
   public void setText3(String text) {
      text3=text;
      repaint(); }
   
   public String getText3() {
      return text3; }

   /** The label text, not a tooltip. */
   public void setText(String text) { setText3(text); }

   public String getText() { return getText3(); }

   private void checkAlignment(int alignment) {
      switch (alignment) {
         // Empty cases fall through, so 0, 1 and 2 all pass.
         case 0:;
         case 1:;
         case 2:
            break;
         default:
            throw new IllegalArgumentException(); }}

   protected String paramString() {
		String str = ",align=";
		switch (alignment) {
		case 0: str += "left";   break;
		case 1: str += "center"; break;
		case 2: str += "right";  break;
		}
		return super.paramString() + str + ",text=" + text3;
	}
}
