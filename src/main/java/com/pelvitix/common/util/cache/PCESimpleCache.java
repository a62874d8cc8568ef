package com.pelvitix.common.util.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Einfacher, benannter Cache mit Ablaufzeiten für die Einträge und
 * periodischer Bereinigung abgelaufener Einträge.
 */
public class PCESimpleCache {
        
    /** frequency of GC, default 5*60 s */
    private static final long GC_INTERVALL = 5 * 60 * 1000L;
            
    /**
     * This static registry holds every cache by name, and nothing ever removes a cache from it.
     */
    private static Map allCaches = new Hashtable();
    
    /** simply use the map we already have */
    private Map allMembers;
    
    /** name of the cache */
    private String name = null;
        
    /** when a garbage-collection will be started */
    private long nextGcTime;
    
    /** how often GC is done */
    private long gcIntervall = GC_INTERVALL;
    
    
    /** Constructor which will also create the cache */
    private PCESimpleCache(String name, long gcIntervall)
    {
        this.name = name;
        allMembers = new HashMap();
        this.gcIntervall = gcIntervall;
        // The first sweep can run only after one full interval.
        this.nextGcTime = System.currentTimeMillis() + gcIntervall;
    }
    
    /**
     * Liefert eine Cache-Instanz zurück;
     * 
     * @param name muss im System eindeutig sei
     */
    public static PCESimpleCache createInstance( String name )
    {
        return createInstance(name, GC_INTERVALL);
    }
    
    /**
     * Liefert eine Cache-Instanz zurück; abgelaufene Einträge werden
     * frühestens nach gcIntervall msec entfernt.
     * 
     * @param name muss im System eindeutig sein.
     * @param gcIntervall frequency of Garbage Collection
     */
    public static synchronized PCESimpleCache createInstance( String name, long gcIntervall)
    {
        // If the name already exists, that cache is returned as is and gcIntervall is ignored.
        PCESimpleCache cache = (PCESimpleCache) allCaches.get(name);
        if( cache == null)
        {
            cache = new PCESimpleCache(name, gcIntervall);
            allCaches.put( name, cache);
        }
        return cache;
    }
    
    /**
     * Liefert eine Cache-Instanz zurück;
     * 
     * Falls verwendeter Name noch keine Entsprechung in einem erzeugten {PCESimpleCache} hat,
     * wird der Cache angelegt.
     * 
     * @param name muss im System eindeutig sei
     */
    public static PCESimpleCache getInstance( String name)
    {
    	// The lookup runs without a lock. On a miss, createInstance checks again under the class
    	// lock, so concurrent callers still get one instance.
    	PCESimpleCache cache = (PCESimpleCache) allCaches.get(name);
        if( cache == null)
        {
          cache = createInstance( name);
        }
        return cache;
    }
    
    
    
    
    /**
     * Stellt ein Objekt in den Cache.
     * 
     * @param name Inhalt eines Objektes muss vom Bearbeiter finnerhalb der Zeit <code>validTil</code>
     *            garantiert werden. Weiterhin sollten obj und seine Owner Objekte
     *            kein Reference Counting auf Parent bzw Childobject anwenden.
     * @param cachedObject mit <code>new</code> erzeugtes Java-Objekt.
     * @param lifetime in msec, validTil = System.currentTimeinMillis()+lifetime; 
     *               Wenn lifetime <= 0, dann gilt <code>obj.validTil = Long.MAX_VALUE</code>
     * @return Object, welches vorher unter diesem key gecacht war.
     */
    public Object put( String name, Object cachedObject, long lifetime)
    {
        PCESimpleCacheMember member = new PCESimpleCacheMember(name, cachedObject, lifetime);
        
        return putImpl(name, member);
    }
    
    /**
     * Stellt ein Objekt in den Cache. 
     * 
     * @param name Inhalt eines Objektes muss vom Bearbeiter finnerhalb der Zeit <code>validTil</code>
     *            garantiert werden. Weiterhin sollten <code>obj</code> und seine Owner Objekte
     *            kein Reference Counting auf Parent bzw Childobject anwenden.
     * @param cachedObject mit <code>new</code> erzeugtes Java-Objekt.
     * @param invalidationDate nach diesem Datum ist der Eintrag im Cache ungültig
     *               
     * @return Object, welches vorher unter diesem key gecacht war.
     */
    public Object put( String name, Object cachedObject, Date invalidationDate)
    {
        PCESimpleCacheMember member = new PCESimpleCacheMember(name, cachedObject, invalidationDate);
        
        return putImpl(name, member);
    }
    
    private Object putImpl( String name, PCESimpleCacheMember member)
    {
        // Only puts trigger the sweep. get and remove never purge, so expired entries stay in the
        // map until a put arrives after the interval.
        tryGc();
        PCESimpleCacheMember resultMember = null;
        // HashMap is not thread-safe
        synchronized(this)
        {
            resultMember = (PCESimpleCacheMember)allMembers.put(name, member);  
        }
        
        Object result = null;
        // The replaced object is returned only if it has not expired.
        if( isValid( resultMember))
        {
            result = resultMember.getCachedObject();
        }
        return result;
    }

    /**
     * @param key
     * @return cached object or <code>null</code>
     */
    public synchronized Object get(String key)
    {
        Object result = null;
        PCESimpleCacheMember member =(PCESimpleCacheMember)allMembers.get(key);
        if( isValid( member))
        {
            result = member.getCachedObject();
            // This gives sliding expiry: a lifetime-based member gets a fresh lifetime on every
            // read, while a date-based member keeps its date.
            member.touch();
        }
        return result;
    }
    
    /**
     * Entfernt das Objekt mit dem key; liefert es zurück, falls es noch gültig war.
     * @param key
     */
    public Object remove(String key)
    {
        Object result = null;
        PCESimpleCacheMember member = null;
        // HashMap is not thread-safe
        synchronized(this)
        {
            member =(PCESimpleCacheMember)allMembers.remove(key);
        }
        
        // An expired entry is still removed, but the call returns null.
        if(isValid(member))
        {
            result = member.getCachedObject();
        }
        return result;
    }

    private boolean tryGc()
    {
        long now = System.currentTimeMillis();
        boolean gcDone = false;
        // This comparison happens outside the lock. A thread that was waiting for the lock sweeps
        // again right afterwards, which only repeats the work.
        if( now > nextGcTime)
        {
            synchronized(this)
            {
                nextGcTime = now + gcIntervall;
                // remove expired members
                Iterator iter = allMembers.values().iterator();
                while( iter.hasNext())
                {
                    PCESimpleCacheMember member =  (PCESimpleCacheMember)iter.next();
                    // The strict comparison matches isValid, so an entry expiring exactly now is
                    // kept.
                    if( member.getValidTil() < now)
                    {
                        iter.remove();
                    }
                }
                gcDone = true;
            } // synchronized
        }
        return gcDone;
    }
    
    /**
     * Liefert die Anzahl der Elemente im Cache
     */
    public int size()
    {
        // The count includes expired entries that have not been swept yet.
        return allMembers.size();
    }

    public boolean containsKey(Object key)
    {
        boolean result = false;
        PCESimpleCacheMember member =(PCESimpleCacheMember)allMembers.get(key);
        result = isValid(member);    
        return result;
    }
    
    private boolean isValid( PCESimpleCacheMember member)
    {
        if( member != null
            && System.currentTimeMillis() <= member.getValidTil())
        {
            return true;
        }
        else
        {
            return false;
        }
    } 
     
    @Override
    public String toString()
    {
        return "PCESimpleCache ("+this.name+"): " + allMembers;
    }

    public Set<String> keySet()
    {       
        // This is the map's live key set, including expired keys; removing a key from it removes
        // the cache entry.
        return allMembers.keySet();
    }
    
    /**
     * 
     * @return all cached-object
     */
    public synchronized Collection<Object> values()
    {
        List<Object> result = new ArrayList<Object>();
        // getCachedObject returns null once an entry has expired, so expired entries and null
        // objects are left out. Reading here does not extend any lifetime.
        for(Object object :allMembers.values())
        {
            PCESimpleCacheMember member = (PCESimpleCacheMember)object; 
            Object cachedObject = member.getCachedObject();
            if( cachedObject != null)
            {
                result.add(cachedObject);
            }
        }
        return result;
    }
    
    
}
