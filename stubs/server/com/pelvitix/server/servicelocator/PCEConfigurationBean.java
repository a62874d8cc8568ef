// Stand-in for the application server's configuration bean (PCEConfigurationLocal): owners,
// sections and params held in memory, with only the methods that PCEConfigWrapper and
// PCEInitConfigReader.readFromDb call; any other method of the bean is unsupported.
package com.pelvitix.server.servicelocator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener2;
import com.pelvitix.config.bean.PCEConfigurationLocal;
import com.pelvitix.config.exceptions.PCEConfigException;
import com.pelvitix.config.vo.PCEConfigHierarchyVo;
import com.pelvitix.config.vo.PCEConfigOwnerVo;
import com.pelvitix.config.vo.PCEConfigParamVo;
import com.pelvitix.config.vo.PCEConfigSectionVo;

public class PCEConfigurationBean implements InvocationHandler {

    private static final int UPDATE = 1;
    private static final int NEW = 2;
    private static final int DELETE = 3;

    /** the stored sections, each with its own params */
    private final List<PCEConfigSectionVo> sections = new ArrayList<PCEConfigSectionVo>();

    private long nextId = 1;

    /** listener and the owner, section and param it listens to (null for any) */
    private final List<Object[]> listeners = new ArrayList<Object[]>();

    /** listeners of created sections and the owner they listen to */
    private final List<Object[]> createdListeners = new ArrayList<Object[]>();

    static PCEConfigurationLocal create() {
        return (PCEConfigurationLocal) Proxy.newProxyInstance(PCEConfigurationBean.class.getClassLoader(),
                new Class[] { PCEConfigurationLocal.class }, new PCEConfigurationBean());
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Method own;
        try {
            own = getClass().getMethod(method.getName(), method.getParameterTypes());
        } catch (NoSuchMethodException e) {
            throw new UnsupportedOperationException(method.getName() + " is not supported by the stand-in");
        }
        try {
            return own.invoke(this, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private PCEConfigSectionVo find(String owner, String name) {
        for (PCEConfigSectionVo section : sections) {
            if (section.getOwner().equals(owner) && section.getSectionName().equals(name)) {
                return section;
            }
        }
        return null;
    }

    /** a copy of a stored section with copies of its params and its subsections */
    private PCEConfigSectionVo view(PCEConfigSectionVo stored) {
        PCEConfigSectionVo view = new PCEConfigSectionVo(stored);
        List<PCEConfigParamVo> params = new ArrayList<PCEConfigParamVo>();
        for (PCEConfigParamVo param : stored.getParams()) {
            params.add(new PCEConfigParamVo(param));
        }
        view.setParams(params);
        List<PCEConfigSectionVo> subSections = new ArrayList<PCEConfigSectionVo>();
        for (PCEConfigSectionVo section : sections) {
            if (stored.getSectionId().equals(section.getParent())) {
                subSections.add(view(section));
            }
        }
        view.setSubSections(subSections);
        return view;
    }

    private PCEConfigParamVo findParam(PCEConfigParamVo parVo) {
        PCEConfigSectionVo section = find(parVo.getOwner(), parVo.getSectionName());
        if (section != null) {
            for (PCEConfigParamVo param : section.getParams()) {
                if (param.getKeyName().equals(parVo.getKeyName())) {
                    return param;
                }
            }
        }
        return null;
    }

    private void changed(PCEConfigSectionVo section, PCEConfigParamVo param, int change) {
        Map<String, String> params = new HashMap<String, String>();
        for (PCEConfigParamVo each : section.getParams()) {
            params.put(each.getKeyName(), each.getValue());
        }
        for (Object[] entry : new ArrayList<Object[]>(listeners)) {
            IPCEConfigChangedListener listener = (IPCEConfigChangedListener) entry[0];
            if (entry[1] == null) {
                listener.configurationChanged();
            } else if (entry[1].equals(section.getOwner())) {
                if (entry[2] == null) {
                    ((IPCEConfigChangedListener2) listener).ownedSectionChanged(section.getSectionName());
                } else if (entry[2].equals(section.getSectionName())) {
                    if (entry[3] == null) {
                        listener.sectionChanged(section.getOwner(), section.getSectionName(), params);
                    } else if (param != null && entry[3].equals(param.getKeyName())) {
                        listener.paramValueChanged(section.getOwner(), section.getSectionName(), param.getKeyName(),
                                change == DELETE ? null : param.getValue(), change);
                    }
                }
            }
        }
    }

    public synchronized PCEConfigParamVo getParam(PCEConfigParamVo parVo, PCEConfigHierarchyVo hierVo) {
        PCEConfigParamVo param = findParam(parVo);
        return param == null ? null : new PCEConfigParamVo(param);
    }

    public synchronized PCEConfigParamVo createParam(PCEConfigParamVo parVo, PCEConfigHierarchyVo hierVo)
            throws PCEConfigException {
        PCEConfigSectionVo section = find(parVo.getOwner(), parVo.getSectionName());
        if (section == null) {
            PCEConfigSectionVo newSection = new PCEConfigSectionVo(parVo.getSectionName());
            newSection.setOwner(parVo.getOwner());
            createSection(newSection);
            section = find(parVo.getOwner(), parVo.getSectionName());
        }
        PCEConfigParamVo param = new PCEConfigParamVo(parVo);
        param.setSectionId(section.getSectionId());
        param.setKeyId(Long.valueOf(nextId++));
        section.addParam(param);
        changed(section, param, NEW);
        return new PCEConfigParamVo(param);
    }

    public synchronized void updateParam(PCEConfigParamVo parVo, PCEConfigHierarchyVo hierVo) {
        PCEConfigParamVo param = findParam(parVo);
        param.setValue(parVo.getValue());
        changed(find(parVo.getOwner(), parVo.getSectionName()), param, UPDATE);
    }

    public synchronized void deleteParam(PCEConfigParamVo parVo) {
        PCEConfigParamVo param = findParam(parVo);
        PCEConfigSectionVo section = find(parVo.getOwner(), parVo.getSectionName());
        section.getParams().remove(param);
        changed(section, param, DELETE);
    }

    public synchronized PCEConfigSectionVo getSection(PCEConfigSectionVo secVo, PCEConfigHierarchyVo hierVo) {
        PCEConfigSectionVo section = find(secVo.getOwner(), secVo.getSectionName());
        return section == null ? null : view(section);
    }

    public synchronized PCEConfigSectionVo createSection(PCEConfigSectionVo secVo) throws PCEConfigException {
        if (find(secVo.getOwner(), secVo.getSectionName()) != null) {
            throw new PCEConfigException(1, new IllegalArgumentException("section " + secVo.getSectionName()
                    + " of owner " + secVo.getOwner() + " exists"));
        }
        PCEConfigSectionVo section = new PCEConfigSectionVo(secVo);
        section.setSectionId(Long.valueOf(nextId++));
        section.setParams(new ArrayList<PCEConfigParamVo>());
        section.setSubSections(null);
        sections.add(section);
        for (Object[] entry : new ArrayList<Object[]>(createdListeners)) {
            if (entry[1].equals(section.getOwner())) {
                ((IPCEConfigChangedListener) entry[0]).sectionCreated(section.getOwner(), section.getSectionName());
            }
        }
        changed(section, null, NEW);
        return view(section);
    }

    public synchronized void updateSection(PCEConfigSectionVo secVo) {
        PCEConfigSectionVo section = find(secVo.getOwner(), secVo.getSectionName());
        section.setParent(secVo.getParent());
        section.setDescription(secVo.getDescription());
        changed(section, null, UPDATE);
    }

    public synchronized void deleteSection(PCEConfigSectionVo secVo) {
        PCEConfigSectionVo section = find(secVo.getOwner(), secVo.getSectionName());
        sections.remove(section);
        changed(section, null, DELETE);
    }

    public synchronized PCEConfigOwnerVo getOwner(PCEConfigOwnerVo owner, PCEConfigHierarchyVo hierVo) {
        return owners().get(owner.getName());
    }

    public synchronized PCEConfigHierarchyVo getHierarchy(PCEConfigHierarchyVo hierVo) {
        PCEConfigHierarchyVo hierarchy = new PCEConfigHierarchyVo(hierVo);
        hierarchy.setOwnerList(new ArrayList<PCEConfigOwnerVo>(owners().values()));
        return hierarchy;
    }

    /** the owners with their top sections */
    private Map<String, PCEConfigOwnerVo> owners() {
        Map<String, PCEConfigOwnerVo> owners = new LinkedHashMap<String, PCEConfigOwnerVo>();
        for (PCEConfigSectionVo section : sections) {
            if (section.getParent() == null) {
                PCEConfigOwnerVo owner = owners.get(section.getOwner());
                if (owner == null) {
                    owner = new PCEConfigOwnerVo(section.getOwner());
                    owners.put(section.getOwner(), owner);
                }
                owner.addSection(view(section));
            }
        }
        return owners;
    }

    public synchronized void addConfigurationChangedListener(IPCEConfigChangedListener listener) {
        listeners.add(new Object[] { listener, null, null, null });
    }

    public synchronized void addOwnedSectionChangedListener(IPCEConfigChangedListener2 listener, String owner) {
        listeners.add(new Object[] { listener, owner, null, null });
    }

    public synchronized void addSectionChangedListener(IPCEConfigChangedListener listener, String owner, String section) {
        listeners.add(new Object[] { listener, owner, section, null });
    }

    public synchronized void addParamChangedListener(IPCEConfigChangedListener listener, String owner, String section,
            String param) {
        listeners.add(new Object[] { listener, owner, section, param });
    }

    public synchronized void addSectionCreatedListener(IPCEConfigChangedListener listener, String owner) {
        createdListeners.add(new Object[] { listener, owner });
    }

    @SuppressWarnings("unchecked")
    public synchronized void removeConfigurationListener(IPCEConfigChangedListener listener) {
        for (List<Object[]> list : new List[] { listeners, createdListeners }) {
            for (Iterator<Object[]> it = list.iterator(); it.hasNext();) {
                if (it.next()[0] == listener) {
                    it.remove();
                }
            }
        }
    }
}
