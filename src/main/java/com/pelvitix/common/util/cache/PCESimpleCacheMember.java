package com.pelvitix.common.util.cache;

import java.util.Date;

/**
 * Implementiermt mögliche Beschränkungen des Cache-Objektes.
 * 
 * 
 */
public class PCESimpleCacheMember {

    /** creation time of this object */
    private long createdAt = System.currentTimeMillis();

    /** time until this object is valid */
    private long validTil = Long.MAX_VALUE;

    /** user data */
    private Object cachedObject = null;

    /** name of this caching-object */
    private String cachingName = null;

    /**
     * Null means a fixed expiry date, and touch() then leaves validTil alone.
     */
    private Long lifetime = null;

    /**
     * Creates a Member with Lifetime in msec if <code>lifetime <= 0</code>, then
     * <code>validTil = Long.MAX_VALUE</code>
     */
    public PCESimpleCacheMember(String cachingName, Object cachedObject, long lifetime)
    {
        this.cachingName = cachingName;
        this.cachedObject = cachedObject;
        this.lifetime = lifetime;
        
        touch();
        
    }

    /**
     * Creates a Member which is valid until <code>validTil</code>
     */
    public PCESimpleCacheMember(String cachingName, Object cachedObject, Date validTil)
    {
        this.cachingName = cachingName;
        this.cachedObject = cachedObject;
        // lifetime stays null, so touch() keeps this date. A null date throws
        // NullPointerException.
        this.validTil = validTil.getTime();
        
        touch();
    }    
    /**
     * Setzt den Member zurück und macht ihn ungültig.
     */
    public void clear()
    {
        this.cachingName = null;
        this.cachedObject = null;
        this.createdAt = System.currentTimeMillis();
        // The member is now expired for any current time. lifetime is kept, so a later touch()
        // makes a lifetime member valid again, holding null.
        this.validTil = 0L;
    }

    /**
     * Liefert den gecachten Member zurück.<code>null</code>, wenn
     * er abgelaufen ist.
     */
    public Object getCachedObject()
    {
        if (System.currentTimeMillis() <= validTil)
        {
            return cachedObject;
        }
        else
        {
            return null;
        }
    }

    /**
     * Setzt das Member
     * 
     * @param cachedObject
     */
    public void setCachedObject(Object cachedObject)
    {
        this.cachedObject = cachedObject;
    }

    public long getValidTil()
    {
        return validTil;
    }

    /**
     * Setzt das ValidTill, welches nur nicht abgelaufen sen kann, wenn
     * System.currentTimeMillis()<=validTill
     * 
     * @param validTil
     */
    public void setValidTil(long validTil)
    {
        // lifetime is kept, so for a lifetime member the next touch() overwrites this value. The
        // Date overload drops lifetime instead.
        this.validTil = validTil;
    }

    public long getCreatedAt()
    {
        return createdAt;
    }

    /**
     * Liefert neben dem Inhalt die verbleibende Zeit in msec für
     * Debug Zwecke
     * 
     */
    @Override
    public String toString()
    {
        // Shows the remaining msec, which is negative once expired.
        return cachedObject + "<" + (validTil - System.currentTimeMillis() ) + ">";
    }

    public String getCachingName()
    {
        return cachingName;
    }

    /**
     * cause the cachingMember to refresh their lifetime 
     */
    public void touch()
    {
        if( lifetime != null)
        {
            if( lifetime <= 0)
            {
                this.validTil = Long.MAX_VALUE;
            }
            else
            {
                // A lifetime near Long.MAX_VALUE overflows here into a negative validTil, so the
                // member is expired at once.
                this.validTil = System.currentTimeMillis() + lifetime;
            }
        }
    }
    
    /**
     * 
     * @param invalidationDate Objekt bleibt valid bis einschließlich invalidationDate
     */
    public void setValidTil(Date invalidationDate)
    {
        this.validTil = invalidationDate.getTime();
        this.lifetime = null;
    }
}
