package clan;

/**
 * A clan's answer from the server. No request of this version asks for it.
 */
public class ClanInfo {
}
