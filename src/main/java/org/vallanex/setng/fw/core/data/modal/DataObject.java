/*
 * Abstract base for data records whose toString, getParameters and getParametersNamesAndVals each
 * hand the instance to ReflectUtilFW. clone returns Object.clone's field-by-field copy, cast
 * unchecked to T.
 */
package org.vallanex.setng.fw.core.data.modal;

import java.util.List;
import java.util.Map;

import org.vallanex.util.ReflectUtilFW;

public abstract class DataObject<T> implements Cloneable
{
	@Override
    public String toString()
	{
		return ReflectUtilFW.getFieldsValuesString(this);
    }
	
	@SuppressWarnings("unchecked")
	@Override
	public T clone() throws CloneNotSupportedException { return (T) super.clone(); }
	
	public List<Object> getParameters() { return ReflectUtilFW.getParametersList(this); }
	public Map<String, Object> getParametersNamesAndVals() { return ReflectUtilFW.getParametersNamesAndVals(this); }
}
