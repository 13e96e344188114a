/*
 * Answers the Equipment and Facilities views with the equipment and facilities of one network
 * element, the parameter lists and value domains their dialogs offer, and the provisioning
 * requests those dialogs send. Parameter lists come from FacilityParameterCatalog, keyed by a rate
 * key (or "EQPT" for equipment) and a list name, with an optional variant. For editable and
 * addable lists the lookup tries a card-variant list first, then the card type, then the parameter
 * names the matching facilities actually report. Each request is wrapped in an operation executed
 * by the shared equipment model, and a Callback turns its completion, failure or cancellation into
 * one post... call on the facility controller, made on the Swing thread. Equipment-model changes
 * reach the application controller only between enableEvents(true) and enableEvents(false).
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipmentFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanelFx;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.OTNDataWrapper;
import com.jalnovel.optical.viking.equipment.VikingPrimaryState;
import com.jalnovel.optical.viking.equipment.facility.operation.AddChildFacRetreiveOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.AddFacRetreiveOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.DeleteMultiFacOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacRetreiveOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import com.jalnovel.optical.viking.equipment.operation.DeleteEqpOperation;
import com.jalnovel.optical.viking.equipment.operation.EditEqpRetreiveOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.SwingUtilities;

/**
 * The model of the Equipment and Facilities application: the equipment and facilities of the
 * network element (its equipment model), what can be edited and added on each and with which
 * values (the facility parameter catalog, else the parameters the facilities report), and the
 * requests: ENT-/ED-/DLT- of facilities and equipment, each followed by a retrieval, whose end is
 * told to the card's facility controller (post... callbacks) on the Swing thread.
 */
public class EquipmentFacilityModel implements EquipmentFacilityModelI
{
    /** Help book of the application. */
    private static final String[] HELP_REFERENCE = { "sm.6500.efp" };

    /**
     * The network element. getSession returns it as the session every operation is built with, and
     * it is passed to the lazily made OTS, photonic profile and EFPUtils helpers.
     */
    private final Viking viking;

    /**
     * Holds the equipment and facility data. Most methods cast it to EquipmentModel, so any other
     * EquipmentModelI makes those calls throw ClassCastException; only getAdapter checks the type
     * first and answers null.
     */
    private final EquipmentModelI eqpModel;

    /**
     * Receives equipment-model changes from equipmentListener. May be null, in which case those
     * changes are dropped.
     */
    private final EquipmentFacilityController controller;

    /** The models of the other applications the facilities refer to (see getModels). */
    private final Object[] models = new Object[11];

    /**
     * Created once and handed out as is by getProgressModel, so every caller shares the same range
     * model.
     */
    private final DefaultBoundedRangeModel progressModel = new DefaultBoundedRangeModel();

    /**
     * Created eagerly, one per model, and handed out as is by getOTNDataWrapper.
     */
    private final OTNDataWrapper otnDataWrapper = new OTNDataWrapper();

    /**
     * Made lazily by getEFPUtils. Its selected facilities are the targets of the list-based
     * editFacility, and cleanUp clears that selection.
     */
    private EFPUtils efpUtils;

    /**
     * Made lazily by getOTSModel under the model's lock.
     */
    private OTSModel otsModel;

    /**
     * Set by the application before its views open. Null means the first equipment is selected.
     */
    private IdI startUpEquipment;

    /**
     * Volatile so a value set on one thread is seen by isPolling on another without locking.
     */
    private volatile boolean polling;

    /** Tells the controller of every change of the equipment model while events are enabled. */
    private final ModelListenerI equipmentListener = new ModelListenerI() {
        // Posts the change with invokeLater, so the controller always runs it on the Swing thread,
        // whatever thread the equipment model fires on. With no controller the change is dropped.
        public void modelChanged(Object aModel, Object aChange)
        {
            if (controller != null)
                SwingUtilities.invokeLater(() -> controller.modelChanged(aChange));
        }

        // A refresh is handed on as an ordinary change, with the refreshed data as the change
        // object.
        public void modelRefreshed(Object aModel, Object aData)
        {
            modelChanged(aModel, aData);
        }

        // Errors and disposal of the equipment model are not passed to the controller.
        public void modelError(Object aModel, Object anError)
        {
        }

        public void modelDisposed(Object aModel, Object aData)
        {
        }
    };

    /**
     * Whether equipmentListener is registered with the equipment model. It is read and written
     * only inside the synchronized enableEvents, which uses it so the listener is added once and
     * removed once.
     */
    private boolean eventsEnabled;

    /**
     * @param aViking the network element
     * @param anEquipmentModel its equipment model
     * @param aProtectionModel the protection provisioning model (may be null)
     * @param aController the application's controller, told of changes (may be null)
     * @param aRxCosModel, aTxCosModel, aQueueGroupModel, aBandwidthModel the link profile models
     *            (may be null)
     */
    public EquipmentFacilityModel(Viking aViking, Object anEquipmentModel, Object aProtectionModel,
        EquipmentFacilityController aController, Object aRxCosModel, Object aTxCosModel, Object aQueueGroupModel,
        Object aBandwidthModel)
    {
        viking = aViking;
        // The cast happens here, so an equipment model that is not an EquipmentModelI fails at
        // construction rather than at first use.
        eqpModel = (EquipmentModelI) anEquipmentModel;
        controller = aController;
        // Slots 0 and 1 are fixed, and the four link profile models go at the LINK_* indexes.
        // Every other slot of the 11 stays null.
        models[0] = eqpModel;
        models[1] = aProtectionModel;
        models[LINK_RXCOS_PROFILES_MODEL] = aRxCosModel;
        models[LINK_TXCOS_PROFILES_MODEL] = aTxCosModel;
        models[LINK_QUEUE_GROUP_PROFILES_MODEL] = aQueueGroupModel;
        models[LINK_BW_PROFILES_MODEL] = aBandwidthModel;
    }

    // ---- parameters

    /** The parameters the facilities of the rate report (on the equipment, else anywhere). */
    private List<ConstantI> reportedParameters(EquipmentI anEquipment, FacilityRateI aRate)
    {
        // A LinkedHashSet drops duplicates and keeps first-seen order, so a name reported by
        // several facilities appears once, in the order it was first met.
        Set<String> names = new LinkedHashSet<String>();
        // With no rate there is nothing to match, so the answer is an empty list.
        if (aRate == null)
            return new ArrayList<ConstantI>();
        FacilityI[] onEquipment = anEquipment != null ? anEquipment.getFacilities(aRate) : new FacilityI[0];
        // Prefers the equipment's own facilities of the rate. When it has none, or there is no
        // equipment, every facility of the facility model is scanned, so a card with no such
        // facility yet still gets the names other cards report for that rate.
        Collection facilities = onEquipment.length > 0 ? java.util.Arrays.asList(onEquipment)
            : eqpModel.getFacilityModel().getData();
        for (Object each : facilities)
        {
            FacilityI fac = (FacilityI) each;
            // Rates are compared by key because the full facility list mixes every rate. Only
            // facilities whose rate key matches add their attribute names.
            if (fac.getRate().getKey().equals(aRate.getKey()))
                for (Object name : ((Map<?, ?>) fac.getAttributes()).keySet())
                    names.add(name.toString());
        }
        // the states have their own columns and fields
        names.remove("PRIMARY_STATE");
        // Both state attributes are removed after collection, so they never appear among the
        // parameters whatever the facilities report.
        names.remove("SECONDARY_STATE");
        List<ConstantI> params = new ArrayList<ConstantI>();
        // Each collected attribute name becomes a Constant, so the result has the same element
        // type as the catalog lists.
        for (String name : names)
            params.add(new Constant(name));
        return params;
    }

    private static List<ConstantI> catalog(FacilityRateI aRate, String aList, String aVariant)
    {
        // A null rate and a catalog with no such list both give a fresh empty list, so callers can
        // iterate the result without a null check.
        List<ConstantI> params = aRate != null ? FacilityParameterCatalog.getParameters(aRate.getKey(), aList, aVariant)
            : null;
        return params != null ? params : new ArrayList<ConstantI>();
    }

    public List getEditableFacilityParameters(EquipmentI aEquipment, FacilityRateI aRate)
    {
        // a card type may edit its own parameters (e.g. OTM4.edit.OCLD), a card variant (its TYPE)
        // its own (PTP.edit.TRM.TYPE6 those of a WL5e muxponder's port, CHC.edit.WSSOPM.TYPE9
        // those of a flexible grid)
        String variant = aEquipment != null ? EquipmentAndFacilityUtil.getType(aEquipment) : null;
        // The variant lookup needs both a rate and a card TYPE. Its list name joins the card type
        // key and the variant, so card type "X" with TYPE "TYPE6" asks for "edit.X.TYPE6" with no
        // further variant.
        List<ConstantI> params = aRate != null && variant != null ? FacilityParameterCatalog.getParameters(
            aRate.getKey(), "edit." + aEquipment.getType().getKey() + "." + variant, null) : null;
        // When there is no variant list, the plain "edit" list is asked for with the card type key
        // as its variant. A null equipment passes a null variant here.
        if (params == null && aRate != null)
            params = FacilityParameterCatalog.getParameters(aRate.getKey(), "edit",
                aEquipment != null ? aEquipment.getType().getKey() : null);
        // Falls back to the reported attribute names, so the answer is never null, though it may
        // be empty.
        return params != null ? params : reportedParameters(aEquipment, aRate);
    }

    public List getAddableFacilityParameters(EquipmentI aEquipment, FacilityRateI aRate)
    {
        // a card type may add with its own parameters (e.g. PTP.add.USSM names the port), a card
        // variant (its TYPE) its own (CHC.add.WSSOPM.TYPE9 those of a flexible grid)
        String variant = aEquipment != null ? EquipmentAndFacilityUtil.getType(aEquipment) : null;
        // Same two-step lookup as the editable list, with the list name starting "add." in place
        // of "edit.".
        List<ConstantI> params = aRate != null && variant != null ? FacilityParameterCatalog.getParameters(
            aRate.getKey(), "add." + aEquipment.getType().getKey() + "." + variant, null) : null;
        if (params == null && aRate != null)
            params = FacilityParameterCatalog.getParameters(aRate.getKey(), "add",
                aEquipment != null ? aEquipment.getType().getKey() : null);
        // With no add list in the catalog, the dialog offers the parameters existing facilities of
        // the rate report.
        return params != null ? params : reportedParameters(aEquipment, aRate);
    }

    public List<ConstantI> getEditableMandatoryFacilityParameters(EquipmentI aEquipment, FacilityRateI aRate)
    {
        // The mandatory, advanced, range, PM, traffic-impacting and special lists below all read
        // one fixed catalog list of the rate, with no per-card variant, and answer an empty list
        // when it is missing.
        return catalog(aRate, "mandatory", null);
    }

    public List<ConstantI> getAddableMandatoryFacilityParameters(EquipmentI aEquipment, FacilityRateI aRate)
    {
        return catalog(aRate, "addmandatory", null);
    }

    public List<ConstantI> getAddableAdvancedFacilityParameters(EquipmentI aEquipment, FacilityRateI aRate)
    {
        return catalog(aRate, "addadvanced", null);
    }

    public List<ConstantI> getEditableFacilityAdvParameters(EquipmentI aEquipment, FacilityRateI aRate)
    {
        return catalog(aRate, "editadvanced", null);
    }

    public List getTRControlFacilityParameters(EquipmentI aEquipment, FacilityRateI aRate, String rateValue)
    {
        // The rate value is passed as the catalog variant, so each value can have its own
        // trcontrol list.
        return catalog(aRate, "trcontrol", rateValue);
    }

    public List getRangesFacilityParameters(EquipmentI aEquipment, FacilityRateI aRate)
    {
        return catalog(aRate, "ranges", null);
    }

    public List getRangesFacilityParameterPortBasis(EquipmentI aEquipment, FacilityRateI aRate, String portName)
    {
        // The port name is passed as the variant, selecting per-port ranges of the rate.
        return catalog(aRate, "ranges", portName);
    }

    public List getPMFacilityParameters(EquipmentI aEquipment, FacilityRateI aRate)
    {
        return catalog(aRate, "pm", null);
    }

    public List getEditableFacilityParametersForISS(EquipmentI aEquipment, FacilityRateI aRate, String aValue)
    {
        // The value is the variant of the rate's "edit" list.
        List<ConstantI> params = catalog(aRate, "edit", aValue);
        // An empty answer covers both a missing list and an empty one. Either way the full
        // editable lookup runs instead: card variant, card type, then reported parameters.
        return params.isEmpty() ? getEditableFacilityParameters(aEquipment, aRate) : params;
    }

    public List getEditableFacilityISSAdvParameters(EquipmentI aEquipment, FacilityRateI aRate, String aValue)
    {
        return catalog(aRate, "editadvanced", aValue);
    }

    public List<ConstantI> getTrafficImpactingParameters(EquipmentI aEquipment, FacilityRateI aRate)
    {
        return catalog(aRate, "trafficimpacting", null);
    }

    public List<ConstantI> getRangeableNumberSplParams(EquipmentI aEquipment, FacilityRateI aRate)
    {
        return catalog(aRate, "special", null);
    }

    /**
     * The domain of the facility parameter: the list of its values, a {@link RangedNumericParameter}
     * for a number in a range, or null for free text. A value names a variant of the domain.
     */
    public Object getDomainForFacilityParameter(EquipmentI aEquipment, FacilityRateI aRate, ConstantI aParameter,
        String value)
    {
        // Null here means free text, the same as a parameter with neither values nor range.
        if (aRate == null || aParameter == null)
            return null;
        String param = aParameter.getKey();
        // without a value, a card type may have its own domain (e.g. CHC.MINFREQ.SMD)
        if (value == null && aEquipment != null)
            value = aEquipment.getType().getKey();
        // Variant values are looked up under "param.variant". For parameter "P" and value "V" the
        // key is "P.V"; if the catalog has nothing there, the bare "P" list is used.
        List<Constant> values = value != null ? FacilityParameterCatalog.getValues(aRate.getKey(), param + "." + value) : null;
        if (values == null)
            values = FacilityParameterCatalog.getValues(aRate.getKey(), param);
        // Returns a new list, so changes the caller makes do not reach the list the catalog
        // returned.
        if (values != null)
            return new ArrayList<Constant>(values);
        // A range is tried only when neither value list exists, and only under the bare parameter
        // name, never a variant. Its three fields are minimum, maximum and step.
        String[] range = FacilityParameterCatalog.getRange(aRate.getKey(), param);
        // Decimal places come from the step, and a minimum written with a leading "-" marks the
        // range negative. For {"-10", "3", "0.5"} that gives 1 decimal place and negative allowed.
        if (range != null)
            return new RangedNumericParameter(range[0], range[1], String.valueOf(decimals(range[2])),
                range[0].startsWith("-"));
        return null;
    }

    /**
     * Uses the same lookup as getDomainForFacilityParameter, with aValue as the variant.
     */
    public Object getDomainForISSFacilityParameter(EquipmentI aEquipment, FacilityRateI aRate, ConstantI aParameter,
        String aRe, String aValue)
    {
        return getDomainForFacilityParameter(aEquipment, aRate, aParameter, aValue);
    }

    private static int decimals(String aStep)
    {
        // A step in exponent notation such as "1E-3" gets 9 decimal places, since counting digits
        // after a dot would not work for it.
        if (aStep.contains("E") || aStep.contains("e"))
            return 9;
        int dot = aStep.indexOf('.');
        // Counts the digits after the dot: "0.05" has its dot at index 1 in a length of 4, giving
        // 2, and "1" has no dot, giving 0. A range array with fewer than three entries, or a null
        // step, throws before this is reached.
        return dot < 0 ? 0 : aStep.length() - dot - 1;
    }

    public ConstantI getDefaultFacilityParameter(EquipmentI aEquipment, FacilityRateI aRate, ConstantI aParameter,
        String value)
    {
        if (aRate == null || aParameter == null)
            return null;
        // Same two-step order as the domain: a "param.value" default first, then the parameter's
        // own default.
        String def = value != null ? FacilityParameterCatalog.getDefault(aRate.getKey(), aParameter.getKey() + "." + value)
            : null;
        if (def == null)
            def = FacilityParameterCatalog.getDefault(aRate.getKey(), aParameter.getKey());
        // Null when the catalog holds no default, which the dialogs see as no preset value.
        return def != null ? new Constant(def) : null;
    }

    public List getAddableProtocolValue(EquipmentI aEquipment, FacilityRateI aRate)
    {
        // The rate's PROTOCOL value list, or an empty list when the rate is null or has none.
        List<Constant> values = aRate != null ? FacilityParameterCatalog.getValues(aRate.getKey(), "PROTOCOL") : null;
        return values != null ? values : new ArrayList<Constant>();
    }

    public Domain getTestableTypes(EquipmentI aEquipment, FacilityRateI aRate)
    {
        List<Constant> values = aRate != null ? FacilityParameterCatalog.getValues(aRate.getKey(), "TESTTYPE") : null;
        // An empty Domain rather than null when the rate has no TESTTYPE values.
        return new Domain(values != null ? values.toArray(new Constant[values.size()]) : new Constant[0]);
    }

    public List getFacilityColumnData(EquipmentI aEquipment, FacilityRateI aRate, String value)
    {
        // The value is the variant of the "display" list. Without that list, the columns are the
        // attribute names the facilities report, so a table always gets columns when any facility
        // of the rate exists.
        List<ConstantI> columns = aRate != null ? FacilityParameterCatalog.getParameters(aRate.getKey(), "display", value)
            : null;
        return columns != null ? columns : reportedParameters(aEquipment, aRate);
    }

    // ---- equipment parameters

    private static List<ConstantI> equipmentCatalog(String aList)
    {
        // Equipment lists live in the same catalog under the key "EQPT", with no variant, and a
        // missing list becomes an empty one.
        List<ConstantI> params = FacilityParameterCatalog.getParameters("EQPT", aList, null);
        return params != null ? params : new ArrayList<ConstantI>();
    }

    public List getEditableEquipmentParameters(EquipmentI equipment)
    {
        return equipmentCatalog("edit");
    }

    public List getAddableEquipmentParameters(EquipmentTypeI equipmentType)
    {
        return equipmentCatalog("add");
    }

    public List<ConstantI> getInServiceEditEquipmentParameters(EquipmentI equipment)
    {
        return equipmentCatalog("inservice");
    }

    public List<ConstantI> getOOSEditEquipment(EquipmentI aEquipment)
    {
        return equipmentCatalog("oosedit");
    }

    public List<ConstantI> getEqptEditWithFacs(EquipmentI aEquipment)
    {
        return equipmentCatalog("editwithfacs");
    }

    public List<ConstantI> getEqptDeleteWithFacs(EquipmentI aEquipment)
    {
        return equipmentCatalog("deletewithfacs");
    }

    public List<ConstantI> getEqptDeleteWithFacOOS(EquipmentI aEquipment)
    {
        return equipmentCatalog("deletewithfacoos");
    }

    public List<ConstantI> getNonEditablePecs(EquipmentI aEquipment)
    {
        return equipmentCatalog("noneditable");
    }

    public List<ConstantI> getNonOTM_MappingPecs(EquipmentI aEquipment)
    {
        return equipmentCatalog("nonotmmapping");
    }

    public List<ConstantI> getNonOTM_MappingFacRates(EquipmentI aEquipment, String value)
    {
        // The value selects the variant of the nonotmmappingrates list.
        List<ConstantI> rates = FacilityParameterCatalog.getParameters("EQPT", "nonotmmappingrates", value);
        return rates != null ? rates : new ArrayList<ConstantI>();
    }

    /** The PECs (provisioned PEC values) of the type of equipment that are not reserved. */
    public List getDomainForEquipmentParameter(EquipmentTypeI equipmentType, ConstantI aParameter)
    {
        // PROVPEC values come from the equipment catalog, not the parameter catalog. The empty
        // reserved list passed here excludes nothing, so every PEC of the type is offered.
        if (aParameter != null && aParameter.getKey().equals("PROVPEC"))
            return getEquipmentPECsReleaseType(equipmentType, new ArrayList<Constant>());
        // Every other parameter reads its values from the "EQPT" lists, and a missing list gives
        // an empty one.
        List<Constant> values = aParameter != null ? FacilityParameterCatalog.getValues("EQPT", aParameter.getKey()) : null;
        return values != null ? values : new ArrayList<Constant>();
    }

    /** The PECs the equipment catalog holds for the AID type, less the reserved ones. */
    public List<Constant> getEquipmentPECsReleaseType(EquipmentTypeI equipmentType, List<Constant> reservedPecList)
    {
        // Scans every PEC of the equipment catalog and keeps those whose AID type equals the
        // equipment type key. A null type keeps none.
        List<Constant> pecs = new ArrayList<Constant>();
        // A null reserved list excludes nothing. Otherwise a PEC is left out when the list
        // contains a Constant made from it, which matches by Constant's equality.
        for (String pec : EquipmentCatalog.getPecs())
            if (equipmentType != null && equipmentType.getKey().equals(EquipmentCatalog.getPecData(pec).getAidType())
                && (reservedPecList == null || !reservedPecList.contains(new Constant(pec))))
                pecs.add(new Constant(pec));
        return pecs;
    }

    public List<ConstantI> getEditSpecificPecs(VikingEquipmentI aEquipment)
    {
        // Passes a null reserved list, so every PEC of the card's type is offered.
        return new ArrayList<ConstantI>(getEquipmentPECsReleaseType(aEquipment.getType(), null));
    }

    public List<ConstantI> getSpecificEquipmentType(EquipmentI aEquipment)
    {
        List<ConstantI> types = new ArrayList<ConstantI>();
        // A fresh list holding only the card's own type, so the type choice cannot change it.
        types.add(aEquipment.getType());
        return types;
    }

    public List getEqptProfList(EquipmentI selEquipment)
    {
        List<Constant> values = FacilityParameterCatalog.getValues("EQPT", "EQPTPROFILE");
        return values != null ? values : new ArrayList<Constant>();
    }

    public List getEquipmentColumnData()
    {
        List<ConstantI> columns = FacilityParameterCatalog.getParameters("EQPT", "display", null);
        // A display list in the catalog takes precedence over the four built-in default columns
        // below.
        if (columns != null)
            return columns;
        // The defaults are rebuilt on each call, so a caller may change the list it gets.
        List<ConstantI> defaults = new ArrayList<ConstantI>();
        for (String name : new String[] { "CTYPE", "PEC", "PROVPEC", "SERNUM" })
            defaults.add(new Constant(name));
        return defaults;
    }

    public String getMode(EquipmentI aEquipment)
    {
        // An empty string, not null, when there is no equipment or it reports no EQPTMODE.
        Object mode = aEquipment != null ? aEquipment.getAttributes().getPropertyValue("EQPTMODE") : null;
        return mode != null ? mode.toString() : "";
    }

    // ---- equipment and facilities

    public Collection<VikingEquipmentI> getEquipment()
    {
        // The equipment lookups below are answered by the equipment model itself.
        return ((EquipmentModel) eqpModel).getData();
    }

    public Collection<VikingEquipmentI> getEquipment(int aShelfId)
    {
        return ((EquipmentModel) eqpModel).getData(aShelfId);
    }

    public VikingEquipmentI getEquipment(IdI aEquipmentID)
    {
        return ((EquipmentModel) eqpModel).getEquipment(aEquipmentID);
    }

    public VikingEquipmentI getCarrierEquipment(IdI aEquipmentID)
    {
        return ((EquipmentModel) eqpModel).getCarrierEquipment(aEquipmentID);
    }

    public VikingEquipmentI[] getEquipmentforSlot(IdI slotID)
    {
        return ((EquipmentModel) eqpModel).getEquipmentforSlot(slotID);
    }

    /** The equipment to select when the application starts; null for the first. */
    public IdI getStartUpEquipment()
    {
        return startUpEquipment;
    }

    public void setStartUpEquipment(IdI anId)
    {
        startUpEquipment = anId;
    }

    /** The indexes (last AID field) of the facilities of the rate on the equipment. */
    public List<ConstantI> getAllSubPortsDeatil(EquipmentI anEquipment, FacilityRateI aRate)
    {
        // The index is the text after the last "-" of each AID, so "X-1-5-3" gives "3". An AID
        // with no "-" gives the whole AID, since lastIndexOf returns -1 and the substring starts
        // at 0.
        List<ConstantI> indexes = new ArrayList<ConstantI>();
        for (FacilityI fac : anEquipment.getFacilities(aRate))
            indexes.add(new Constant(fac.getAID().substring(fac.getAID().lastIndexOf('-') + 1)));
        return indexes;
    }

    public boolean isPopulated()
    {
        // Delegates to the equipment model. The shelf form below asks the same for one shelf only.
        return eqpModel.isPopulated();
    }

    public boolean isPopulated(int aShelfID)
    {
        return ((EquipmentModel) eqpModel).isPopulated(aShelfID);
    }

    public void refresh()
    {
        ((EquipmentModel) eqpModel).refresh();
    }

    public Date getRefreshTime()
    {
        return ((EquipmentModel) eqpModel).getRefreshTime();
    }

    public Date getModifiedTime()
    {
        return ((EquipmentModel) eqpModel).getModifiedTime();
    }

    public boolean usedInProtection(FacilityI aFacility)
    {
        // A facility counts as protected when its PROTGRP attribute holds a non-empty value. A
        // null facility is never protected.
        return hasValue(aFacility != null ? aFacility.getAttributes().getPropertyValue("PROTGRP") : null);
    }

    public boolean usedInProtection(EquipmentI aEquipment)
    {
        return hasValue(aEquipment != null ? aEquipment.getAttributes().getPropertyValue("PROTGRP") : null);
    }

    /** True when the equipment has a mate that carries its traffic while it is replaced. */
    public boolean hasReplacementProtection(EquipmentI equipment)
    {
        // A non-empty MATEEQPT1 or a protection group is enough.
        return hasValue(equipment != null ? equipment.getAttributes().getPropertyValue("MATEEQPT1") : null)
            || usedInProtection(equipment);
    }

    private static boolean hasValue(Object aValue)
    {
        // Empty text counts as no value, the same as null.
        return aValue != null && aValue.toString().length() > 0;
    }

    public boolean isMappingGfpStd64Or192(EquipmentI aEquipment)
    {
        for (FacilityI fac : aEquipment.getFacilities())
        {
            // Checks every facility of the card and stops at the first MAPPING value that contains
            // STD64 or STD192 anywhere in its text.
            Object mapping = fac.getAttributes().getPropertyValue("MAPPING");
            if (mapping != null && (mapping.toString().contains("STD64") || mapping.toString().contains("STD192")))
                return true;
        }
        return false;
    }

    /** The ports of the equipment shared by its facilities (PORTTYPE=COMMON). */
    public List getCommonPorts(EquipmentI aEquipment)
    {
        List<ConstantI> ports = new ArrayList<ConstantI>();
        for (Object each : getCommonPortFacs(aEquipment))
        {
            // The port number is read from each facility's id. Ports shared by several facilities
            // are listed once, in first-seen order, through contains.
            Constant port = new Constant(String.valueOf(((FacilityI) each).getId().getPort()));
            if (!ports.contains(port))
                ports.add(port);
        }
        return ports;
    }

    public List getCommonPortFacs(EquipmentI aEquipment)
    {
        List<FacilityI> facs = new ArrayList<FacilityI>();
        for (FacilityI fac : aEquipment.getFacilities())
        {
            Object type = fac.getAttributes().getPropertyValue("PORTTYPE");
            // Only an exact "COMMON" PORTTYPE matches.
            if (type != null && type.toString().equals("COMMON"))
                facs.add(fac);
        }
        return facs;
    }

    public boolean isOC768Available(FacilityI[] facilities)
    {
        // True as soon as one facility has rate key OC768 or STM256. An empty array gives false.
        for (FacilityI fac : facilities)
            if (fac.getRate().getKey().equals("OC768") || fac.getRate().getKey().equals("STM256"))
                return true;
        return false;
    }

    public boolean isAdjPresent(EquipmentI aEquipment)
    {
        // Any rate key starting with "ADJ" counts.
        for (FacilityI fac : aEquipment.getFacilities())
            if (fac.getRate().getKey().startsWith("ADJ"))
                return true;
        return false;
    }

    public int getNonTCMFacilitiesCount(EquipmentI equipment)
    {
        int count = 0;
        // Facilities whose rate key starts with "TCM" are left out of the count.
        for (FacilityI fac : equipment.getFacilities())
            if (!fac.getRate().getKey().startsWith("TCM"))
                count++;
        return count;
    }

    /** True when the card's PEC carries 2.5G ports as PSFP (catalog EQPT.p2g5psfp). */
    public boolean checkP2G5AsPSFPSupport(Object anEquipment)
    {
        // Accepts either a card, whose PROVPEC is read, or the PEC value itself. Its text is
        // looked up in the "p2g5psfp" equipment list.
        Object pec = anEquipment instanceof EquipmentI ? ((EquipmentI) anEquipment).getAttributes().getPropertyValue("PROVPEC")
            : anEquipment;
        return pec != null && equipmentCatalog("p2g5psfp").contains(new Constant(pec.toString()));
    }

    /** The operating mode (SONET or SDH) of the shelf of the equipment. */
    public ShelfOperationMode getShelfMode(IdI equipmentId)
    {
        MemberShelf shelf = shelfOf(equipmentId);
        String mode = shelf != null ? shelf.getPropertyString("MODE") : null;
        // SONET when the shelf cannot be found or reports no MODE.
        return mode != null ? ShelfOperationMode.getMode(mode) : ShelfOperationMode.SONET;
    }

    /** The shelf's loss-of-light far-end forwarding setting (LOLFEF); null when not reported. */
    public Constant getShelfValueForLOLFEF(IdI equipmentId)
    {
        MemberShelf shelf = shelfOf(equipmentId);
        // The shelf's LOLFEF text wrapped as a Constant.
        String value = shelf != null ? shelf.getPropertyString("LOLFEF") : null;
        return value != null ? new Constant(value) : null;
    }

    private MemberShelf shelfOf(IdI anId)
    {
        EquipmentAdapter adapter = getAdapter();
        // Finding the shelf needs an adapter, a shelf model and an id. If any is missing the
        // answer is null, and the callers fall back to their defaults.
        return adapter != null && adapter.getShelfModel() != null && anId != null
            ? adapter.getShelfModel().getMemberShelfModel().getMemberShelf(anId.getShelfId()) : null;
    }

    public PrimaryStateI convertToPrimaryState(ConstantI paPST)
    {
        // A constant that is already a primary state is returned as it is. Any other is rebuilt
        // from its key.
        return paPST instanceof PrimaryStateI ? (PrimaryStateI) paPST : new VikingPrimaryState(paPST.getKey());
    }

    // ---- requests

    /** Tells the controller, on the Swing thread, how the operation ended. */
    private abstract class Callback implements CommandListenerI
    {
        /**
         * Start and progress are not passed on. Only the three outcomes below reach done.
         */
        public void operationStarted(Operation operation, Object userData)
        {
        }

        public void operationProgress(Operation operation, String progress, Object userData)
        {
        }

        public void operationCompleted(Operation operation, Object userData)
        {
            // On success the operation's user data becomes the value given to the controller.
            SwingUtilities.invokeLater(() -> done(true, userData));
        }

        public void operationFailed(Operation operation, OperationError error, Object userData)
        {
            // On failure the user-facing error text is the value, or null when there is no error
            // object.
            SwingUtilities.invokeLater(() -> done(false, error != null ? error.userErrorText : null));
        }

        public void operationCancelled(Operation operation, Object userData)
        {
            // A cancel is reported as a failure with no text.
            SwingUtilities.invokeLater(() -> done(false, null));
        }

        /**
         * Always called through invokeLater, so the controller's post... methods run on the Swing
         * thread.
         */
        abstract void done(boolean isSuccess, Object aValue);
    }

    private void run(Operation anOperation, Callback aCallback)
    {
        // The callback is attached before execute, so a quick completion is not missed.
        anOperation.add(aCallback);
        ((EquipmentModel) eqpModel).execute(anOperation);
    }

    /**
     * Facilities are turned into their AIDs, and anything else into its text. A null list gives no
     * AIDs, and the operation then has nothing to address.
     */
    private static List<String> aids(List theFacilities)
    {
        List<String> aids = new ArrayList<String>();
        if (theFacilities != null)
            for (Object each : theFacilities)
                aids.add(each instanceof FacilityI ? ((FacilityI) each).getAID() : each.toString());
        return aids;
    }

    /**
     * Edits the facilities (ED-&lt;facType&gt;, state changes, then their retrieval) with the
     * data of the edit panel.
     */
    public void editFacility(final FacilityControllerI aController, EquipmentTypeI equipmentType, String facType,
        List properties, int family, Map editAddModel, FacilityRateI[] facilityRates, FacProvPanel facProvPanel)
    {
        // This form is for the Swing edit panel. The FX panel form below passes two further
        // arguments and a different argument order.
        run(new EditFacRetreiveOperation(getSession(), facType, aids(properties), family, editAddModel, eqpModel,
            facProvPanel), new Callback() {
                void done(boolean isSuccess, Object aValue)
                {
                    aController.postEditFacility(isSuccess, aValue);
                }
            });
    }

    public void editFacility(final FacilityControllerI aController, EquipmentTypeI equipmentType, String facType,
        List properties, int family, Map editAddModel, FacilityRateI[] facilityRates, FacProvPanelFx facProvPanel)
    {
        run(new EditFacRetreiveOperation(getSession(), facType, aids(properties), family, editAddModel, null,
            new ArrayList(), eqpModel, facProvPanel), new Callback() {
                void done(boolean isSuccess, Object aValue)
                {
                    aController.postEditFacility(isSuccess, aValue);
                }
            });
    }

    /**
     * Edits one facility (the key: a FacilityI or its AID) with the parameters of aProperty (a
     * Map of name to value); the controller hears postEditFacility(key, success, property).
     */
    public void editFacility(final FacilityControllerI aController, final Object key, final Object aProperty)
    {
        // The key is either the facility itself or its AID, which is looked up in the facility
        // model.
        FacilityI fac = key instanceof FacilityI ? (FacilityI) key : eqpModel.getFacilityModel().getFacility(key.toString());
        // An unknown key fails at once, on the caller's thread rather than through invokeLater,
        // with the original key and property.
        if (fac == null)
        {
            aController.postEditFacility(key, false, aProperty);
            return;
        }
        // The ED verb comes from the facility's rate, so the edit is addressed to the rate of the
        // facility found.
        run(new EditFacOperation(getSession(), fac.getRate().getCommandVerb(), fac.getAID(), eqpModel,
            (Map) aProperty), new Callback() {
                void done(boolean isSuccess, Object aValue)
                {
                    // The original key and property are handed back rather than the callback's
                    // value, so the controller can match the answer to its request.
                    aController.postEditFacility(key, isSuccess, aProperty);
                }
            });
    }

    /**
     * Edits the selected facilities of the rate with each map of parameters of the list, one
     * ED-&lt;rate&gt; each, then retrieves them.
     */
    public void editFacility(final FacilityControllerI aController, EquipmentTypeI equipmentType, FacilityRateI aRate,
        List edProps)
    {
        // Targets the facilities selected in EFPUtils, which is created here if needed. An empty
        // selection adds no operations to the batch.
        List<String> aids = aids(getEFPUtils().getSelectedFacs());
        RefreshMultipleOperation edits = new RefreshMultipleOperation(getSession(), eqpModel) {
            // Overridden to do nothing, so this batch sends no model event through that method.
            protected void fireModelEvent(boolean aNewState)
            {
            }
        };
        // Every map is applied to every AID. Two facilities and three maps give six ED operations,
        // followed by two retrievals.
        for (String aid : aids)
            for (Object props : edProps)
                edits.addOperation(new EditFacOperation(getSession(), aRate.getCommandVerb(), aid, eqpModel, (Map) props));
        // Retrievals are added only after all edits, so each one reads the facility's final state.
        for (String aid : aids)
            edits.addOperation(new RetrieveFacOperation(getSession(), eqpModel, aRate.getCommandVerb(), aid));
        // One operation at a time keeps the edits and retrievals in the order they were added.
        edits.setParallelOperations(1);
        run(edits, new Callback() {
            void done(boolean isSuccess, Object aValue)
            {
                aController.postEditFacility(isSuccess, aValue);
            }
        });
    }

    /** Retrieves one facility (a FacilityI or its AID) again. */
    public void refreshFac(final FacilityControllerI aController, final Object key, final Object aProperty)
    {
        // Same lookup and immediate-failure rule as the single-facility edit.
        FacilityI fac = key instanceof FacilityI ? (FacilityI) key : eqpModel.getFacilityModel().getFacility(key.toString());
        if (fac == null)
        {
            aController.postFacRefreshed(key, false, aProperty);
            return;
        }
        run(new RetrieveFacOperation(getSession(), eqpModel, fac.getRate().getCommandVerb(), fac.getAID()),
            new Callback() {
                void done(boolean isSuccess, Object aValue)
                {
                    aController.postFacRefreshed(key, isSuccess, aProperty);
                }
            });
    }

    /** Adds facilities (ENT-&lt;facType&gt; on each AID), then retrieves them. */
    public void addFacility(final FacilityControllerI aController, EquipmentTypeI equipmentType, String facType,
        List aidList, int family, Map properties, FacilityRateI[] facilityRates)
    {
        // The add list is taken as AIDs in the same way as the edit list, with null and a new
        // empty list in the two optional positions.
        run(new AddFacRetreiveOperation(getSession(), facType, aids(aidList), family, properties, null, new ArrayList(),
            eqpModel), new Callback() {
                void done(boolean isSuccess, Object aValue)
                {
                    aController.postAddFacility(isSuccess, aValue);
                }
            });
    }

    /** Adds a child facility (ENT-&lt;childRate&gt; on the AID), then retrieves it. */
    public void addChildFacility(final FacilityControllerI controller, EquipmentTypeI equipmentType, String aid,
        String childRate, Map facilityValues)
    {
        // Unlike the other requests, the AID is passed as given, not through aids.
        run(new AddChildFacRetreiveOperation(getSession(), childRate, aid, facilityValues, eqpModel), new Callback() {
            void done(boolean isSuccess, Object aValue)
            {
                controller.postAddChildFacility(isSuccess, aValue);
            }
        });
    }

    /** Deletes the facilities (DLT-&lt;facType&gt; on each). */
    public void deleteFacility(final FacilityControllerI aController, EquipmentTypeI equipmentType, String facType,
        List aidList)
    {
        // The equipment model is passed to the delete operation as an EquipmentModel, so the cast
        // must hold here too.
        run(new DeleteMultiFacOperation(getSession(), (EquipmentModel) eqpModel, facType, aids(aidList)), new Callback() {
            void done(boolean isSuccess, Object aValue)
            {
                aController.postDeleteFacility(isSuccess, aValue);
            }
        });
    }

    /** Operates a loopback on the facilities (OPR-LPBK-&lt;facType&gt;), then retrieves them. */
    public void operateFacility(final FacilityControllerI aController, EquipmentTypeI equipmentType, String facType,
        List properties)
    {
        // Runs the OPR-LPBK- batch built by loopback and reports its outcome through
        // postOperateFacility.
        run(loopback("OPR-LPBK-", facType, properties), new Callback() {
            void done(boolean isSuccess, Object aValue)
            {
                aController.postOperateFacility(isSuccess, aValue);
            }
        });
    }

    /** Releases the loopback of the facilities (RLS-LPBK-&lt;facType&gt;), then retrieves them. */
    public void releaseFacility(final FacilityControllerI aController, EquipmentTypeI equipmentType, String facType,
        List properties)
    {
        // Same batch as operateFacility, but with RLS-LPBK-, so a loopback is released facility by
        // facility.
        run(loopback("RLS-LPBK-", facType, properties), new Callback() {
            void done(boolean isSuccess, Object aValue)
            {
                aController.postReleaseFacility(isSuccess, aValue);
            }
        });
    }

    /**
     * Builds one loopback command and one retrieval per AID. For facType "T" and AIDs A and B that
     * is OPR-LPBK-T on A, RTRV on A, then the same pair on B.
     */
    private RefreshMultipleOperation loopback(String aVerb, String facType, List theFacilities)
    {
        RefreshMultipleOperation ops = new RefreshMultipleOperation(getSession(), eqpModel) {
            protected void fireModelEvent(boolean aNewState)
            {
            }
        };
        for (String aid : aids(theFacilities))
        {
            // A separate TL1 operation per AID, since each one carries its own AID.
            BasicTL1Operation op = new BasicTL1Operation(getSession());
            op.setCommand(aVerb + facType);
            op.setAID(aid);
            ops.addOperation(op);
            // The retrieval uses facType as its command verb, so it reads the same facility kind
            // the loopback was sent to.
            ops.addOperation(new RetrieveFacOperation(getSession(), eqpModel, facType, aid));
        }
        // Runs the pairs one at a time and, unlike the edit batch, is set to abort on failure.
        ops.setParallelOperations(1);
        ops.setAbortOnFailure(true);
        return ops;
    }

    /** Edits the equipment (ED-EQPT, state changes), then retrieves it. */
    public void editEquipment(String anAid, Map properties)
    {
        ((EquipmentModel) eqpModel).execute(new EditEqpRetreiveOperation(getSession(), anAid, properties, null, eqpModel));
    }

    /** Deletes the equipment (DLT-EQPT). */
    public void deleteEquipment(String anAid)
    {
        ((EquipmentModel) eqpModel).execute(new DeleteEqpOperation(getSession(), (EquipmentModel) eqpModel, anAid));
    }

    // ---- the rest

    public String[] getHelpReference()
    {
        // Returns the shared static array itself, so callers must not change it.
        return HELP_REFERENCE;
    }

    /** The help topic of a row (a facility rate or equipment) for the kind of dialog. */
    public String getHelpTag(Object aRow, int aHelpType)
    {
        // Help tag: the row's key, or its text, lower-cased, then the help type, after the help
        // prefix. A rate keyed "OTM2" with type 3 gives the prefix followed by "otm2.3". A null
        // row gives "null".
        String row = aRow instanceof ConstantI ? ((ConstantI) aRow).getKey() : String.valueOf(aRow);
        return "sm.6500.efp." + row.toLowerCase() + "." + aHelpType;
    }

    /** Follows (or stops following) the changes of the equipment model for the controller. */
    public synchronized void enableEvents(boolean aEnabled)
    {
        // Registers or removes the listener only on a real change of state, so repeated calls do
        // not add it twice or remove it when it is absent.
        if (aEnabled && !eventsEnabled)
            ((EquipmentModel) eqpModel).addModelListener(equipmentListener);
        else if (!aEnabled && eventsEnabled)
            ((EquipmentModel) eqpModel).removeModelListener(equipmentListener);
        // Records the new state after registration, inside the lock, so a concurrent call sees a
        // consistent flag.
        eventsEnabled = aEnabled;
    }

    public void cleanUp()
    {
        // Stops change events first, then clears the selection, only when EFPUtils was already
        // made, so cleanUp never creates one.
        enableEvents(false);
        if (efpUtils != null)
            efpUtils.setSelectedFacs(null);
    }

    public DefaultBoundedRangeModel getProgressModel()
    {
        return progressModel;
    }

    /**
     * The network element itself serves as the protocol session.
     */
    public Session getSession()
    {
        return viking;
    }

    /** The equipment model, the protection model and the link profile models (see LINK_*). */
    public Object[] getModels()
    {
        // Returns a shallow copy: callers cannot replace the slots of this model's array, but they
        // share the models in it.
        return models.clone();
    }

    public EquipmentAdapter getAdapter()
    {
        // Null when the equipment model is not an EquipmentModel, so shelf lookups through shelfOf
        // answer null.
        return eqpModel instanceof EquipmentModel ? ((EquipmentModel) eqpModel).getAdapter() : null;
    }

    public EquipmentModelI getEqpModel()
    {
        return eqpModel;
    }

    public synchronized OTSModel getOTSModel()
    {
        // Made on first use under the model's lock, so concurrent callers share one OTS model.
        if (otsModel == null)
            otsModel = new OTSModel(viking, eqpModel);
        return otsModel;
    }

    /** The Tx/Rx profiles of the NE (read once, on first use) the photonic editors offer. */
    public synchronized com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxModel getPhotonicProfileTxRxModel()
    {
        // Made and filled on first use under the lock. Later calls return the same model without
        // asking the NE again.
        if (txRxProfileModel == null)
        {
            txRxProfileModel = new com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxModel(viking);
            // The profiles are requested once, right after creation, so a model handed out has
            // already started its retrieval.
            txRxProfileModel.retrieveProfiles();
        }
        return txRxProfileModel;
    }

    /**
     * Stays null until the first getPhotonicProfileTxRxModel call.
     */
    private com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxModel txRxProfileModel;

    public OTNDataWrapper getOTNDataWrapper()
    {
        return otnDataWrapper;
    }

    public synchronized EFPUtils getEFPUtils()
    {
        // Uses the NE's security when there is an NE, or else a VikingSecurity built here, so
        // EFPUtils always has one.
        if (efpUtils == null)
            efpUtils = new EFPUtils(this, viking != null ? viking.getSecurity() : new VikingSecurity(1, 2));
        return efpUtils;
    }

    public void setPollingState(boolean b)
    {
        // Only stores the flag. Readers on other threads see it because the field is volatile.
        polling = b;
    }

    public boolean isPolling()
    {
        return polling;
    }

    /**
     * A number parameter limited to a range: its smallest and largest value, the decimal places
     * it is given with, and whether it may be negative.
     */
    public static class RangedNumericParameter
    {
        private final double minValue;

        private final double maxValue;

        private final int decPlaces;

        private final boolean supportsNegative;

        /**
         * The texts must parse as numbers, or the constructor throws NumberFormatException. The
         * decimal-places text is trimmed first.
         */
        public RangedNumericParameter(String aMin, String aMax, String theDecPlaces, boolean isSupportsNegative)
        {
            minValue = Double.parseDouble(aMin);
            maxValue = Double.parseDouble(aMax);
            decPlaces = Integer.parseInt(theDecPlaces.trim());
            // A negative minimum allows negatives even when the flag was false, so (-5, 5, "0",
            // false) still supports them.
            supportsNegative = isSupportsNegative || minValue < 0;
        }

        public double getMinValue()
        {
            return minValue;
        }

        public double getMaxValue()
        {
            return maxValue;
        }

        public int getDecPlaces()
        {
            return decPlaces;
        }

        public boolean isSupportsNegative()
        {
            return supportsNegative;
        }

        /** True when the text is a number within the range. */
        public boolean isInRange(String aText)
        {
            try
            {
                // The bounds are inclusive. With the range -10 to 3, "3" is in range, while "3.5"
                // and "abc" are not. Null text throws NullPointerException, which is not caught
                // here.
                double value = Double.parseDouble(aText.trim());
                return value >= minValue && value <= maxValue;
            }
            catch (NumberFormatException e)
            {
                return false;
            }
        }

        /** The range as shown to the user, e.g. "-10.0 to 3.0". */
        public String toString()
        {
            // With no decimal places the bounds are cast to long, which drops any fraction. A
            // range of -10 to 3 then shows "-10 to 3", and a minimum of 2.7 would show as "2".
            return (decPlaces > 0 ? String.valueOf(minValue) : String.valueOf((long) minValue)) + " to "
                + (decPlaces > 0 ? String.valueOf(maxValue) : String.valueOf((long) maxValue));
        }
    }
}
