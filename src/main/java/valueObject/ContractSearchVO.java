/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package valueObject;

public class ContractSearchVO {

}
