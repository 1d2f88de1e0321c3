/*
 * Steps through a series of pages held in a card layout, one at a time, with Back, Next (shown as
 * Done on the last page) and Cancel buttons. Pages are added with addPage, and showDialog opens
 * the wizard at the first page, centred on the screen. Each page that implements ActionListener
 * gets "PageEntered" when it is shown. When it is left, it gets "PageExiting" and then one of
 * "PageExitingNext", "PageExitingBack", "PageExitingDone" or "PageExitingCancel". Pages that do
 * not implement ActionListener are skipped through the caught ClassCastException.
 */
package datarep.lawt;

import datarep.common.FixedSizeComponent;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class WizardDialog extends TooltipDialog implements ActionListener {
   private PushButton            backButton=new PushButton("   < Back   ");
   private PushButton            nextButton=new PushButton("   Next >   ");
   private PushButton          cancelButton=new PushButton("   Cancel   ");
   private CardLayout                cards=new CardLayout();
   private ContainerPanel            pages=new ContainerPanel(cards);
   /**
    * Index of the page on show; showPage clamps it into 0..pageCount-1.
    */
   private int                         n;

   public WizardDialog(Frame frame, String title) {
      super(frame, title, true);
      setResizable(true);
      setBackground(SystemColor.control);
      setForeground(SystemColor.controlText);
      Container buttonPanel=new ContainerPanel(new FlowLayout(FlowLayout.RIGHT, 0, 10));
      buttonPanel.add(new FixedSizeComponent(20, 10));
      buttonPanel.add(backButton);
      buttonPanel.add(nextButton);
      buttonPanel.add(new FixedSizeComponent(10, 10));
      buttonPanel.add(cancelButton);
      buttonPanel.add(new FixedSizeComponent(10, 10));
      add("Center", pages);
      add("South", buttonPanel);
      backButton.addActionListener(this);
      nextButton.addActionListener(this);
      cancelButton.addActionListener(this); }
   
   public void showDialog() {
      showPage(0);
      pack();
	  // Centres the packed dialog, e.g. a 400-wide dialog on a 1280-wide screen gets x=440.
	  Dimension d=getToolkit().getScreenSize();
	  setLocation((d.width-getSize().width)/2,
		          (d.height-getSize().height)/2);
	  show(); }
   
   public void actionPerformed(ActionEvent e) {
      if (e.getSource()==nextButton) {
         // On the last page the button reads Done, so leaving sends Done instead of Next and
         // closes the dialog.
         if (n==pages.getComponentCount()-1) {
            try {
               ((ActionListener)pages.getComponent(n)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "PageExiting"));
               ((ActionListener)pages.getComponent(n)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "PageExitingDone")); }
            catch (ClassCastException x) {}
            dispose(); }
         else {
            try {
               ((ActionListener)pages.getComponent(n)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "PageExiting"));
               ((ActionListener)pages.getComponent(n)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "PageExitingNext")); }
            catch (ClassCastException x) {}
            showPage(n+1); }}
      if (e.getSource()==backButton) {
         try {
            ((ActionListener)pages.getComponent(n)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "PageExiting"));
            ((ActionListener)pages.getComponent(n)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "PageExitingBack")); }
         catch (ClassCastException x) {}
         showPage(n-1); }
      if (e.getSource()==cancelButton) {
         try {
            ((ActionListener)pages.getComponent(n)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "PageExiting"));
            ((ActionListener)pages.getComponent(n)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "PageExitingCancel")); }
         catch (ClassCastException x) {}
         dispose(); }}
   
   public void addPage(Component comp) {
      // Each card is named by its index when added, so the third page is "2" and showPage(2) finds
      // it.
      pages.add(String.valueOf(pages.getComponentCount()), comp); }
   
   public void showPage(int n) {
      if (n<0) n=0;
      if (n>=pages.getComponentCount()) n=pages.getComponentCount()-1;
      // The assignment stores the clamped index before showing, so showPage(7) with three pages
      // shows page 2 and labels Next as Done.
      cards.show(pages, String.valueOf(this.n=n));
      backButton.setEnabled(this.n!=0);
      if (this.n==pages.getComponentCount()-1) {
         nextButton.setLabel("    Done    "); }
      else {
         nextButton.setLabel("   Next >   "); }
      // Next is re-enabled on every page change, before PageEntered is sent, so a page that wants
      // it off must call setNextEnabled(false) when it receives PageEntered.
      nextButton.setEnabled(true);
      try {
         ((ActionListener)pages.getComponent(this.n)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "PageEntered")); }
      catch (ClassCastException x) {}
      validate(); }
   
   public void setNextEnabled(boolean state) {
      nextButton.setEnabled(state); }
}
