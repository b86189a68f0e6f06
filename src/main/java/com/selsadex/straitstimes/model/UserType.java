/*
 * Names three user tiers. Each constant overrides toString to give a lower-case form, so
 * ST_PREMIUM.toString() is "st_premium" while name() still returns "ST_PREMIUM".
 */
package com.selsadex.straitstimes.model;

public enum UserType
{
    ANONYMOUS
            {
                @Override
                public String toString()
                {
                    return "anonymous";
                }
            },
    ST_LITE
            {
                @Override
                public String toString()
                {
                    return "st_lite";
                }
            },
    ST_PREMIUM
            {
                @Override
                public String toString()
                {
                    return "st_premium";
                }
            }
}
