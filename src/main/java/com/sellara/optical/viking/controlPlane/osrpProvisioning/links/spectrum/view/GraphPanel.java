/*
 * Paints the spectrum graph: occupied blocks filled in light blue, then a black border around the
 * 768 by 100 graph, then a tick at each frequency mark. All data is read again from
 * AvailableSpectrumDialogData on every repaint. Moving the mouse over a block shows that block's
 * frequency range as a tooltip.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.view;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.AvailableSpectrumDialogData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.FrequencyMark;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.OcccupiedSpectrumBlock;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Customized class for the drawing the graph.
 */
class GraphPanel extends JPanel implements MouseMotionListener {

	private static final long serialVersionUID = -8328015954735432046L;

	public GraphPanel() {
		this.addMouseMotionListener(this);
	}

	@Override
	protected void paintComponent(final Graphics g) {

		super.paintComponent(g);

		drawContainer(g);
	}

	/**
	 * Draw the white spaces that represents the Available spectrum and 
	 * the blue spaces that represents the Reserved spectrum. 
	 */
	private void drawContainer(final Graphics g) {
		// The 2-pixel stroke applies to the border and ticks drawn after it.
		Graphics2D g2D = (Graphics2D) g;
		g2D.setStroke(new BasicStroke(2));
		AvailableSpectrumDialogData model = AvailableSpectrumDialogData.getInstance();
		int width = model.getGraphWidth();
		int height = model.getGraphHeight();

		List<OcccupiedSpectrumBlock> listBlock = AvailableSpectrumDialogData.getInstance().getOccupiedSpectrumBlocks();
		if(listBlock != null){
			// The cast relies on populateModels storing an ArrayList.
			drawBlocks((ArrayList<OcccupiedSpectrumBlock>) listBlock,g);
		}
		g2D.setColor(Color.black);

		/*
		 * Draw the graph border after the reserved spectrum blocks
		 */
		g2D.drawRect(model.getGraphLeftOffset(), model.getGraphTopOffset(), width, height);

		drawFrequencyMarks(g);
	}
 /*
 * Draw the frequencyMarks under the graph.
 */
	private void drawFrequencyMarks( final Graphics g){
		// Does nothing while the marks are unset; each tick starts at the graph's bottom edge and
		// runs down by the mark's height.
		List<FrequencyMark> list = AvailableSpectrumDialogData.getInstance().getFrequecyMarks();

		if(list != null){
			Graphics2D g2D = (Graphics2D) g;
			g.setColor(Color.BLACK);

			for(FrequencyMark fm: list){
				Point location = fm.getLocation();
				g2D.drawLine(location.x, location.y, location.x, location.y + fm.getHeight());
			}
		}
	}
	
	public void drawBlocks(final ArrayList<OcccupiedSpectrumBlock> blockList, final Graphics g) {
		for (OcccupiedSpectrumBlock block: blockList) {
			drawBlock(block,g);
		}
	}

	/**
	 * Uses the block's location with the rectangle's size; both come from the same values, so the
	 * filled area matches the area mouseMoved tests.
	 */
	private void drawBlock( final OcccupiedSpectrumBlock block, final Graphics g) {
		Graphics2D g2D = (Graphics2D) g;

		// Fill rectangle
		Color color = new Color(198, 217, 241);
		g2D.setColor(color);
		g2D.fillRect(block.getLocation().x, block.getLocation().y, block.getRectangle().width, block.getRectangle().height);
	}
	
	
	@Override
	public void mouseDragged(MouseEvent e) {}

	/**
	 * Block rectangles are in panel coordinates, as is the event, so they are tested directly. The
	 * first containing block wins, and outside all blocks the tooltip is cleared. The list is read
	 * without a null check, so it must be set before the mouse moves over the panel.
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
		
		List<OcccupiedSpectrumBlock> listBlock = AvailableSpectrumDialogData.getInstance().getOccupiedSpectrumBlocks();
		
		boolean isInsideRect = false;
		OcccupiedSpectrumBlock selectedBlock = null;
		for(int i=0; i < listBlock.size(); i++){
			OcccupiedSpectrumBlock block = listBlock.get(i);
		    if(block.getRectangle().contains(e.getX(), e.getY())){
		    	isInsideRect = true;
		    	selectedBlock = block;
		    	break;
		    }
		}
		
		if(isInsideRect) {
			Double minFrequency = selectedBlock.getSpectrumRange().getMinimumFrequecy();
			Double maxFrequency = selectedBlock.getSpectrumRange().getMaximumFrequency();
			// The html line break puts the lower and upper frequency on separate lines.
			setToolTipText("<html>Lower Frequency (THz): "+minFrequency+"<br>Upper Frequency (THz): "+maxFrequency+"</html>"); 
		} else
		   setToolTipText(null);
		
	}
}
