/*
 * Sorts each TestNG method list by the order number of every BaseTest instance. It then adds an
 * offset carried over from the previous call, so that each later test set continues numbering
 * upward. The offset lives in orderNoOfLastTestSet, and the isReordered flag on each instance
 * stops it from being shifted a second time.
 */
package org.vallanex.setng.fw.core.runners.listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.api.tests.BaseTest;
import org.vallanex.setng.fw.core.tests.TestOrderField;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.util.ReflectUtilFW;
import org.testng.IMethodInstance;
import org.testng.IMethodInterceptor;
import org.testng.ITestContext;

public class SetTestsOrderIMethodInterceptor implements IMethodInterceptor{
	private Integer orderNoOfLastTestSet=0;
	private static Logger LOGGER = LogUtil.getLogger();
	@Override
	public List<IMethodInstance> intercept(List<IMethodInstance> methods,
			ITestContext context) {
		List<IMethodInstance> ordered=getOrderedMethods(methods);
		return ordered;
	}
	
	private List<IMethodInstance> getOrderedMethods(List<IMethodInstance> methods){
		// Keyed by order number, so the list comes out ascending. If two instances share a number,
		// only the last one put is kept.
		TreeMap<Integer, IMethodInstance> tMethods=new TreeMap<Integer, IMethodInstance>();
		Integer increasedOrderNo=orderNoOfLastTestSet;
		for(IMethodInstance iMethodInstance:methods){
			Object obj=iMethodInstance.getInstance();
			Integer orderNo=((BaseTest)obj).getOrderNo();
			tMethods.put(orderNo, iMethodInstance);
		}
		List<IMethodInstance> ordered=new ArrayList<IMethodInstance>(tMethods.values());
		for(IMethodInstance iMethodInstance:ordered){
			Object obj=iMethodInstance.getInstance();
			Integer orderNo=((BaseTest)obj).getOrderNo();
			// Instances already shifted in an earlier call keep their number but are still
			// returned in sorted order.
			if(!((BaseTest)obj).isReordered){
				// For example, with an offset of 10 and an orderNo of 3, the value 13 is written
				// into the field marked with TestOrderField.
				increasedOrderNo=orderNo+orderNoOfLastTestSet;
				try {
					ReflectUtilFW.setAnnotatedFieldValue(obj, TestOrderField.class, increasedOrderNo);
				} catch (IllegalArgumentException | IllegalAccessException e) {
					LOGGER.log(Level.SEVERE,"Problem setting orderNo to test Object.",e);
					throw new RuntimeException(e);
				}
			}
			((BaseTest)obj).isReordered=true;
		}
		// The next offset becomes the shifted number of the highest-ordered instance changed in
		// this call. If every instance was already reordered, the offset stays the same.
		orderNoOfLastTestSet=increasedOrderNo;
		return ordered;
	}

	public Integer getOrderNoOfLastTestSet() {
		return orderNoOfLastTestSet;
	}

	public void setOrderNoOfLastTestSet(Integer orderNoOfLastTestSet) {
		this.orderNoOfLastTestSet = orderNoOfLastTestSet;
	}

}
