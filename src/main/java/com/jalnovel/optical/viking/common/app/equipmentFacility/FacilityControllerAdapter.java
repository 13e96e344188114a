/*
 * Gives FacilityControllerI a base implementation in which every lifecycle, refresh and
 * post-operation callback does nothing, so a subclass overrides only the ones it needs. It keeps
 * the model, shelf, equipment and facility rate as protected state that setters fill and getters
 * return, while the application context is fixed when the object is built. refreshTable forwards
 * to refresh, and getCarrierEquipment asks the model for the card behind the current equipment.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityOperationsDialog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

public class FacilityControllerAdapter implements FacilityControllerI {

	protected FacilityOperationsDialog facOperationsDialog;
	protected EquipmentFacilityModelI eqpFacModel;
	protected MemberShelf shelf;
	protected EquipmentI equipment;
	protected FacilityRateI rate;
	protected final EquipFacApplicationContext efpContext;

	/**
	 * The application context is final, so this constructor has to set it, here to null. The model
	 * also stays null, which makes getCarrierEquipment return null.
	 */
	public FacilityControllerAdapter() {
		this.efpContext = null;
	}

	/**
	 * The model and context come from the caller, but equipment, shelf and rate stay null until
	 * their setters run.
	 */
	public FacilityControllerAdapter(final EquipmentFacilityModelI model, final EquipFacApplicationContext efp) {
		this.eqpFacModel = model;
		this.efpContext = efp;
	}
	
	/**
	 * The facility dialog this controller opened from a shelf level view's right click, to be
	 * closed with the view; none here.
	 */
	public java.awt.Window getCurrentRightClickSLVFxShowFacilitiesDialog() {
		return null;
	}

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void init(){
	}

	@Override
	public void postAddFacility(boolean status, Object adVal) {
	}

	@Override
	public void postAddChildFacility(boolean status, Object adVal) {
	}

	@Override
	public void postDeleteFacility(boolean status, Object adVal) {
	}

	@Override
	public void postEditFacility(boolean status, final Object adVAL) {
	}

	@Override
	public void postOperateFacility(boolean status, Object adVal) {
	}

	@Override
	public void postReleaseFacility(boolean status, Object adVal) {
	}

	@Override
	public void postEditFacility(final Object aKey,
			final boolean aSuccess, final Object value) {		
	}

	@Override
	public void postFacRefreshed(final Object aKey,
			final boolean aSuccess, final Object value) {
	}

	@Override
	public void refresh() {
	}
	@Override
	public void refreshTableModel() {
	}
	@Override
	public void setButtonStates() {
	}
	@Override
	public void setCurrentSpecificButtonsEnable(final boolean enable) {
	}
	@Override
	public void setEquipment(final EquipmentI equipment) {
		// Stores the reference only and refreshes nothing, so a caller that needs the view to
		// change must refresh afterwards.
		this.equipment = equipment;
	}
	@Override
	public void setShelf(final MemberShelf shelf) {
		this.shelf = shelf;
	}

	@Override
    public void stop() {
		
	}

	@Override
    public void cleanUp() {
	}
	
	/**
	 * Not part of FacilityControllerI, so it can only be reached through this class or a subclass.
	 */
	public void setFacilityRate(final FacilityRateI rate) {
		this.rate = rate;
		
	}
	
	public EquipmentI getEquipment(){
		return this.equipment;
	}

	/** The card that carries the equipment (the equipment itself when it is a card); null without one. */
	public VikingEquipmentI getCarrierEquipment() {
		// Example: an adapter built with the no-argument constructor has a null model, so even
		// after setEquipment this returns null without ever calling getId.
		return equipment == null || eqpFacModel == null ? null : eqpFacModel.getCarrierEquipment(equipment.getId());
	}

	public MemberShelf getShelf() {
		return this.shelf;
	}

	public FacilityRateI getFacilityRate() {
		return this.rate;
		
	}

	@Override
	public void refreshTable() {
		// Delegates to refresh, which is empty here, so a subclass that overrides refresh gets
		// refreshTable behaviour too.
		this.refresh();
	}

	public EquipFacApplicationContext getEfpContext() {
	    return efpContext;
	}
}
