/*
 * Stateless queries over a settings model, shared through INSTANCE. They find a feature by key,
 * filter a feature's rule-linked campaigns by type, and check whether any feature or holdout group
 * declares a metric with a given identifier. The class also offers a deep copy made by a JSON
 * round trip and a best-effort conversion of any error object into a message string. The searches
 * treat a null or empty list as no match: they return null, false or an empty list rather than
 * failing.
 */
package unnamed;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.renvitor.models.Campaign;
import com.renvitor.models.Feature;
import com.renvitor.models.HoldoutGroup;
import com.renvitor.models.Metric;
import com.renvitor.models.Settings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class SettingsQueries {
   public static final SettingsQueries INSTANCE = new SettingsQueries();

   /**
    * Returns the first feature, in list order, whose key equals key; any later duplicates are
    * never reached.
    */
   public final Feature findFeatureByKey(Settings settings, String key) {
      List<Feature> features = settings.getFeatures();
      if (features == null) {
         return null;
      }
      for (Feature feature : features) {
         if (Equality.areEqual(feature.getKey(), key)) {
            return feature;
         }
      }
      return null;
   }

   /**
    * Copies by serializing obj to JSON with the shared Gson and parsing that JSON back, so only
    * the fields Gson writes survive in the copy.
    */
   public final Object deepCopy(Object obj) {
      Gson gson = GsonHolder.gson;
      String jsonString;
      if (gson == null) {
         jsonString = gson.toJson(obj);
      } else {
         jsonString = GsonInstrumentation.toJson(gson, obj);
      }
      // Parses into the runtime class rather than a declared type, so a subclass comes back as
      // itself, but generic type arguments are not kept.
      Class objClass = obj.getClass();
      Object copy;
      if (gson == null) {
         copy = gson.fromJson(jsonString, objClass);
      } else {
         copy = GsonInstrumentation.fromJson(gson, jsonString, objClass);
      }
      return copy;
   }

   public final List getFlagCampaigns(Feature feature) {
      Iterable rulesLinkedCampaign = feature.getRulesLinkedCampaign();
      List campaigns;
      if (rulesLinkedCampaign == null) {
         campaigns = null;
      } else {
         ArrayList matching = new ArrayList();
         for (Object element : rulesLinkedCampaign) {
            Campaign campaign = (Campaign) element;
            // Keeps campaigns whose type is either of the two flag strings, in source order.
            if (Equality.areEqual(campaign.getType(), "FLAG_TESTING") || Equality.areEqual(campaign.getType(), "FLAG_PERSONALIZE")) {
               matching.add(element);
            }
         }
         campaigns = matching;
      }

      // A null rule list becomes an empty list, so callers can always iterate the result.
      return campaigns == null ? ListDefaults.emptyList() : campaigns;
   }

   public final boolean hasMetricIdentifier(String identifier, Settings settings) {
      List<Feature> features = settings.getFeatures();
      if (features != null && !features.isEmpty()) {
         Iterator<Feature> featureIterator = features.iterator();
         while (featureIterator.hasNext()) {
            List<Metric> metrics = featureIterator.next().getMetrics();
            // Features with null or empty metric lists are skipped, and the method returns true on
            // the first identifier match across all features.
            if (metrics == null || metrics.isEmpty()) {
               continue;
            }
            Iterator<Metric> metricIterator = metrics.iterator();
            while (metricIterator.hasNext()) {
               if (Equality.areEqual(metricIterator.next().getIdentifier(), identifier)) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   /**
    * Checks the error in a fixed order: Throwable (its message, or a fixed fallback when the
    * message is null), then String as is, then Map rendered as JSON text, then null, and finally
    * any other object.
    */
   public final String getErrorMessage(Object error) {
      if (error instanceof Throwable) {
         String message = ((Throwable) error).getMessage();
         return message == null ? "An unknown error occurred" : message;
      } else if (error instanceof String) {
         return (String) error;
      } else if (error instanceof Map) {
         return JSONObjectInstrumentation.toString(new JSONObject((Map) error));
      } else if (error == null) {
         return "Error object was null";
      } else {
         String message;
         try {
            Field[] declaredFields = error.getClass().getDeclaredFields();
            // An object whose class declares fields is rendered as JSON through a new Gson; a
            // class with no declared fields, or any exception during reflection or serialization,
            // falls back to toString.
            if (declaredFields.length != 0 && !error.getClass().isPrimitive()) {
               message = GsonInstrumentation.toJson(new Gson(), error);
            } else {
               message = error.toString();
            }
         } catch (Exception e) {
            message = error.toString();
         }

         return message;
      }
   }

   public final List getCampaignsOfType(Feature feature) {
      Iterable rulesLinkedCampaign = feature.getRulesLinkedCampaign();
      List campaigns;
      if (rulesLinkedCampaign == null) {
         campaigns = null;
      } else {
         ArrayList matching = new ArrayList();
         for (Object element : rulesLinkedCampaign) {
            // Keeps only campaigns whose type equals the string returned by
            // CampaignTypes.fromCode(1), in source order.
            if (Equality.areEqual(((Campaign) element).getType(), CampaignTypes.fromCode(1))) {
               matching.add(element);
            }
         }
         campaigns = matching;
      }

      return campaigns == null ? ListDefaults.emptyList() : campaigns;
   }

   /**
    * Works like hasMetricIdentifier, but searches the metrics of holdout groups and skips groups
    * with null or empty metric lists.
    */
   public final boolean hasHoldoutMetricIdentifier(String identifier, Settings settings) {
      List<HoldoutGroup> holdoutGroups = settings.getHoldoutGroups();
      if (holdoutGroups != null && !holdoutGroups.isEmpty()) {
         Iterator<HoldoutGroup> groupIterator = holdoutGroups.iterator();
         while (groupIterator.hasNext()) {
            List<HoldoutGroup.Metrics> metrics = groupIterator.next().getMetrics();
            if (metrics == null || metrics.isEmpty()) {
               continue;
            }
            Iterator<HoldoutGroup.Metrics> metricIterator = metrics.iterator();
            while (metricIterator.hasNext()) {
               if (Equality.areEqual(metricIterator.next().getIdentifier(), identifier)) {
                  return true;
               }
            }
         }
      }

      return false;
   }
}
