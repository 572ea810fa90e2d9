/*
 * PersonTest reads each People sheet row into one of these.
 */
package org.vallanex.setng.fw.sets;

import org.vallanex.setng.fw.core.data.modal.DataObject;

public class Person extends DataObject<Person> {
	public String name;
	public String city;
}
