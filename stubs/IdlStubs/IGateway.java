// Stand-in for the web gateway's object reference (IdlStubs.IGateway).
package IdlStubs;

public interface IGateway {

	ICxConfig IgetICxConfig();
}
