/*
 * Open base for the conditions, holding a comparison operator that defaults to LESSER_THAN.
 */
package sg.com.selsadex.model

import sg.com.selsadex.enum_.Operator

open class Condition(var operator: Operator = Operator.LESSER_THAN)
