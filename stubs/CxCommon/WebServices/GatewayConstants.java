// Stand-in for the server common library's CxCommon.WebServices.GatewayConstants: WGConfig
// implements it and uses none of its constants, so it is empty.
package CxCommon.WebServices;

public interface GatewayConstants {
}
