package com.jalnovel.common.autonomousevents;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;

/**
 * The registry of the models that follow the network element's autonomous reports. A model
 * registers a delegate class with its {@link EventRequestCriteria}; the handler listens for the
 * criteria's output code on the session's TL1 engine, reads each message with the criteria's
 * parser and hands every entry whose command code the criteria take to the registration's
 * delegate. The delegate is made on the first such entry (the model is complete by then) and then
 * kept: setProduct, setCaller, and per entry setData and update. Delegates run on the engine's
 * reader thread.
 */
public class AutoEventHandler
{
    private final Viking session;

    /** The registrations by output code. */
    private final Map<String, List<Registration>> registrations = new ConcurrentHashMap<String, List<Registration>>();

    /** One delegate class with its criteria. */
    private static final class Registration
    {
        final Class<? extends ModelEventDelegateI> delegateClass;
        final EventRequestCriteria criteria;
        ModelEventDelegateI delegate;

        Registration(Class<? extends ModelEventDelegateI> aClass, EventRequestCriteria aCriteria)
        {
            delegateClass = aClass;
            criteria = aCriteria;
        }
    }

    /** Receives the messages of one output code. */
    private final ReportListener listener = new ReportListener()
    {
        public void received(Report aReport)
        {
            dispatch(aReport);
        }
    };

    /**
     * @param aSession the session whose reports are followed
     */
    public AutoEventHandler(Viking aSession)
    {
        session = aSession;
    }

    /**
     * Hands the reports that aCriteria describe to a delegate of class aDelegateClass (which needs
     * a public constructor without arguments).
     */
    public void registerForEvents(Class<? extends ModelEventDelegateI> aDelegateClass, EventRequestCriteria aCriteria)
    {
        String code = normalise(aCriteria.getReptType());
        List<Registration> list = registrations.computeIfAbsent(code, c -> {
            engine().register(c, session.getId(), listener);
            return new CopyOnWriteArrayList<Registration>();
        });
        list.add(new Registration(aDelegateClass, aCriteria));
    }


    /** Stops listening and drops every registration. */
    public void dispose()
    {
        for (String code : registrations.keySet())
            engine().deregister(code, session.getId(), listener);
        registrations.clear();
    }

    private TL1Engine engine()
    {
        return (TL1Engine) session.getPath().getLanguageEngine();
    }

    private static String normalise(String aCode)
    {
        return aCode == null ? "" : aCode.trim().replaceAll("\\s+", " ");
    }

    /** Reads a message and hands its entries to the registrations that take them. */
    private void dispatch(Report aReport)
    {
        List<Registration> list = registrations.get(normalise(aReport.getOutputCode()));
        if (list == null)
            return;
        for (Registration registration : list)
        {
            try
            {
                List<AutoEventReport> entries = registration.criteria.getParser().getDeclaredConstructor()
                        .newInstance().parse(aReport, session);
                for (AutoEventReport entry : entries)
                {
                    String code = entry instanceof DBCHGEventReport ? ((DBCHGEventReport) entry).getCmdCode() : null;
                    if (!registration.criteria.matches(code))
                        continue;
                    ModelEventDelegateI delegate = delegateOf(registration);
                    delegate.setData(entry);
                    delegate.update();
                }
            }
            catch (ReflectiveOperationException | RuntimeException e)
            {
                Context.logError("Autonomous report " + aReport.getOutputCode() + " not applied by "
                        + registration.delegateClass.getName(), e);
            }
        }
    }

    /** The delegate of a registration, made on first use. */
    private ModelEventDelegateI delegateOf(Registration aRegistration) throws ReflectiveOperationException
    {
        synchronized (aRegistration)
        {
            if (aRegistration.delegate == null)
            {
                ModelEventDelegateI delegate = aRegistration.delegateClass.getDeclaredConstructor().newInstance();
                delegate.setProduct(session);
                delegate.setCaller(aRegistration.criteria.getCaller());
                aRegistration.delegate = delegate;
            }
            return aRegistration.delegate;
        }
    }
}
