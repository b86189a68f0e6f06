/*
 * Holds one filter rule parsed from JSON: parseJson fills each field through the setters, and
 * isInvalid checks that the fields a rule needs are present. The setters for value, valueType and
 * arrayFilterType reinterpret their input, and value and valueType depend on operator, so operator
 * must be set first.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterCondition {

   public String operator;
   public String dataType;
   public String extractType;
   public Object value;
   public Object value1;
   public String valueType;
   public String name;
   public boolean caseSensitive;
   public boolean negate;
   public String arrayFilterType;
   public String dynamicAttributeType;
   public boolean dynamicValue;

   public String getArrayFilterType() {
      return arrayFilterType;
   }

   public Boolean getCaseSensitive() {
      return caseSensitive;
   }

   public String getDataType() {
      return dataType;
   }

   public String getExtractType() {
      return extractType;
   }

   public Boolean isDynamicValue() {
      return dynamicValue;
   }

   public String getName() {
      return name;
   }

   public Boolean isNegate() {
      return negate;
   }

   public String getOperator() {
      return operator;
   }

   public Object getValue() {
      return value;
   }

   public Object getValue1() {
      return value1;
   }

   public String getValueType() {
      return valueType;
   }

   /**
    * A rule is invalid while operator, dataType or name is null. Value is then required unless the
    * operator is "exists", and "between" also needs value1. Operator "exists" with no value is
    * valid, while "between" with value 5 and no value1 is invalid.
    */
   public boolean isInvalid() {
      boolean invalid = true;
      if (operator != null && dataType != null && name != null) {
         if (!operator.equals("exists") && value == null) {
            invalid = true;
         } else {
            invalid = operator.equals("between") && value1 == null;
         }
      }
      return invalid;
   }

   public void parseJson(JSONObject conditionJSON) throws JSONException {
      // getString throws JSONException when name, operator or data_type is missing, while the
      // optional keys fall back to defaults.
      setName(conditionJSON.getString("name"));
      // Operator is set before setValueType and setValue, which call operator.equals and would
      // throw NullPointerException while it is still null.
      setOperator(conditionJSON.getString("operator"));
      setDataType(conditionJSON.getString("data_type"));
      setExtractType(conditionJSON.optString("extract_type"));
      setValueType(conditionJSON.optString("value_type", "absolute"));
      setCaseSensitive(conditionJSON.optBoolean("case_sensitive", false));
      setNegate(conditionJSON.optBoolean("negate", false));
      setValue(conditionJSON.opt("value"));
      setValue1(conditionJSON.opt("value1"));
      // optString yields an empty string for an absent key, which setArrayFilterType ignores, so
      // the field stays unchanged.
      setArrayFilterType(conditionJSON.optString("array_filter_type"));
      setDynamicValue(conditionJSON.optBoolean("is_dynamic_value", false));
      // When the key is absent, dynamicAttributeType keeps its previous value, which is null on a
      // new object.
      if (conditionJSON.has("dynamic_attribute_type")) {
         setDynamicAttributeType(conditionJSON.getString("dynamic_attribute_type"));
      }
   }

   public void setArrayFilterType(String arrayFilterType) {
      // Only "all_of" and "any_of" are stored. Any other string leaves the field unchanged, and a
      // null argument throws NullPointerException.
      if (arrayFilterType.equals("all_of")) {
         this.arrayFilterType = "all_of";
      }
      if (arrayFilterType.equals("any_of")) {
         this.arrayFilterType = "any_of";
      }
   }

   public void setCaseSensitive(Boolean caseSensitive) {
      this.caseSensitive = caseSensitive;
   }

   public void setDataType(String dataType) {
      this.dataType = dataType;
   }

   public void setDynamicAttributeType(String dynamicAttributeType) {
      this.dynamicAttributeType = dynamicAttributeType;
   }

   public void setExtractType(String extractType) {
      this.extractType = extractType;
   }

   public void setDynamicValue(Boolean isDynamic) {
      this.dynamicValue = isDynamic;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setNegate(Boolean negate) {
      this.negate = negate;
   }

   public void setOperator(String operator) {
      this.operator = operator;
   }

   public void setValue(Object value) {
      // "today" stores 0 and discards the given value.
      if (this.operator.equals("today")) {
         this.value = 0;
      } else {
         this.value = value;
      }
   }

   public void setValue1(Object value1) {
      this.value1 = value1;
   }

   public void setValueType(String valueType) {
      // Null falls back to "absolute", but "inTheNext" replaces any input with "relative_future".
      if (valueType == null) {
         valueType = "absolute";
      }
      if (this.operator.equals("inTheNext")) {
         this.valueType = "relative_future";
      } else {
         this.valueType = valueType;
      }
   }
}
