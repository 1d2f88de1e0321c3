package datarep.ide;

import java.security.Permission;

/**
 * Installed as the security manager at start, so that code run inside the IDE (a program's main,
 * a class viewer's Run) cannot end the IDE with System.exit. While enabled, an exit is refused with
 * a SecurityException whose message starts with "exit code"; every other permission is granted.
 */
public class ExitManager extends SecurityManager
{
	public boolean enabled = true;

	public ExitManager(SimplicityIDE ide)
	{
	}

	public void checkExit(int status)
	{
		if (enabled)
			throw new SecurityException("exit code " + status);
	}

	public void checkPermission(Permission perm)
	{
	}

	public void checkPermission(Permission perm, Object context)
	{
	}
}
