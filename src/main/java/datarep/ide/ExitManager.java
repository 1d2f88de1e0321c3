package datarep.ide;

import java.security.Permission;

/**
 * Installed as the security manager at start, so that code run inside the IDE (a program's main,
 * a class viewer's Run) cannot end the IDE with System.exit. While enabled, and once the IDE is
 * showing, an exit is refused with a SecurityException whose message starts with "exit code";
 * every other permission is granted.
 */
public class ExitManager extends SecurityManager
{
	public boolean enabled = true;
	private SimplicityIDE ide;

	public ExitManager(SimplicityIDE ide)
	{
		this.ide = ide;
	}

	public void checkExit(int status)
	{
		// A start that fails before the IDE shows itself may still exit.
		if (enabled && ide.isShowing())
			throw new SecurityException("exit code " + status);
	}

	public void checkPermission(Permission perm)
	{
	}

	public void checkPermission(Permission perm, Object context)
	{
	}
}
