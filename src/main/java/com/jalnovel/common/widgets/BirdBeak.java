package com.jalnovel.common.widgets;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A titled section that the user folds and unfolds with the arrow ("bird beak") beside its
 * title; folded, only the title shows and the section's component is hidden.
 */
public class BirdBeak extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The arrow and title; selected while the section is unfolded. */
    private final JToggleButton header = new JToggleButton();

    /** The section's contents. */
    private Component component;

    /** An unfolded section without title or contents. */
    public BirdBeak() {
        super(new BorderLayout());
        header.setBorderPainted(false);
        header.setContentAreaFilled(false);
        header.setFocusPainted(false);
        header.setHorizontalAlignment(JToggleButton.LEFT);
        Icon folded = UIManager.getIcon("Tree.collapsedIcon");
        Icon unfolded = UIManager.getIcon("Tree.expandedIcon");
        header.setIcon(folded);
        header.setSelectedIcon(unfolded);
        header.setSelected(true);
        header.addActionListener(e -> showComponent(header.isSelected()));
        add(header, BorderLayout.NORTH);
    }

    /** Sets the section's title. */
    public void setText(String aText) {
        header.setText(aText);
    }

    /** Sets the section's contents, shown while the section is unfolded. */
    public void setComponent(Component aComponent) {
        if (component != null) {
            remove(component);
        }
        component = aComponent;
        if (component != null) {
            add(component, BorderLayout.CENTER);
            component.setVisible(header.isSelected());
        }
        revalidate();
    }

    /** Folds the section. */
    public void collapse() {
        header.setSelected(false);
        showComponent(false);
    }

    /** Unfolds the section. */
    public void expand() {
        header.setSelected(true);
        showComponent(true);
    }

    /** Shows or hides the contents. */
    private void showComponent(boolean isShown) {
        if (component != null) {
            component.setVisible(isShown);
            revalidate();
            repaint();
        }
    }
}
