package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.factory.FacilityControllerMiniFactory;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Gives the facility controller of a piece of equipment: the card's own controller, named by the
 * equipment's type in client/app/equipmentFacility/facility-controllers.properties (or by one of
 * the families' factories listed there as factory.N), else the {@link DefaultFacilityController}.
 * A card controller takes (view, model, equipment controller), or (model, application context)
 * for the OTN facility controllers; one not in the program is passed over.
 */
public class FacilityControllerFactory
{
    private static final Properties REGISTRY = new Properties();

    static
    {
        try (InputStream in = FacilityControllerFactory.class.getClassLoader()
            .getResourceAsStream("client/app/equipmentFacility/facility-controllers.properties"))
        {
            if (in != null)
                REGISTRY.load(in);
        }
        catch (IOException e)
        {
            // no registry: every card gets the default controller
        }
    }

    private final DoubleTableControllerI view;

    private final DefaultEquipmentController eqpController;

    private final List<FacilityControllerMiniFactory> miniFactories = new ArrayList<FacilityControllerMiniFactory>();

    private EquipmentFacilityModelI factoriesModel;

    public FacilityControllerFactory(DoubleTableControllerI aView, DefaultEquipmentController anEquipmentController)
    {
        view = aView;
        eqpController = anEquipmentController;
    }

    /** The controller of the facilities of the equipment (an EquipmentI). */
    public FacilityControllerI getController(EquipmentFacilityModelI aModel, Object anEquipment)
    {
        EquipmentI eqp = (EquipmentI) anEquipment;
        for (FacilityControllerMiniFactory factory : miniFactories(aModel))
        {
            FacilityControllerI controller = factory.getController(eqp);
            if (controller != null)
                return controller;
        }
        // a card of a TYPE (card variant) with a controller of its own, e.g. TRM.TYPE6
        String variant = com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil.getType(eqp);
        String className = variant != null ? REGISTRY.getProperty(eqp.getType().getKey() + "." + variant) : null;
        if (className == null)
            className = REGISTRY.getProperty(eqp.getType().getKey());
        if (className == null)
        {
            EquipmentI carrier = aModel.getCarrierEquipment(eqp.getId());
            className = carrier != null && carrier != eqp ? REGISTRY.getProperty(carrier.getType().getKey() + ".plug") : null;
        }
        Object controller = className != null ? create(className, aModel) : null;
        return controller instanceof FacilityControllerI ? (FacilityControllerI) controller
            : new DefaultFacilityController(view, aModel, eqpController);
    }

    private synchronized List<FacilityControllerMiniFactory> miniFactories(EquipmentFacilityModelI aModel)
    {
        if (factoriesModel != aModel)
        {
            for (FacilityControllerMiniFactory factory : miniFactories)
                factory.cleanUp();
            miniFactories.clear();
            factoriesModel = aModel;
            for (int i = 1; REGISTRY.getProperty("factory." + i) != null; i++)
            {
                Object factory = create(REGISTRY.getProperty("factory." + i), aModel);
                if (factory instanceof FacilityControllerMiniFactory)
                    miniFactories.add((FacilityControllerMiniFactory) factory);
            }
        }
        return miniFactories;
    }

    /** The controller or factory of the class, or null when the class is not in the program. */
    private Object create(String aClassName, EquipmentFacilityModelI aModel)
    {
        try
        {
            Class<?> type = Class.forName(aClassName);
            try
            {
                return type.getConstructor(DoubleTableControllerI.class, EquipmentFacilityModelI.class,
                    DefaultEquipmentController.class).newInstance(view, aModel, eqpController);
            }
            catch (NoSuchMethodException e)
            {
                return type.getConstructor(EquipmentFacilityModelI.class, EquipFacApplicationContext.class)
                    .newInstance(aModel, eqpController.getEfpContext());
            }
        }
        catch (ClassNotFoundException | NoSuchMethodException e)
        {
            return null;
        }
        catch (ReflectiveOperationException e)
        {
            com.jalnovel.tnui.app.Context.logError("The facility controller " + aClassName + " could not be made", e);
            return null;
        }
    }

    public void cleanUp()
    {
        for (FacilityControllerMiniFactory factory : miniFactories)
            factory.cleanUp();
        miniFactories.clear();
    }
}
