/*
 * Runs an external command each time an action fires. actionPerformed only starts a new thread, so
 * the event thread returns at once, and run does the work. run splits the command on tabs into
 * program and arguments, starts the process, and echoes its standard output and error to the
 * console.
 */
package datarep.ide.config;

import datarep.common.AppUtils;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class CommandAction extends ActionBase implements Runnable
{
  String command;

  public CommandAction(String command)
  {
    this.command = command;
  }

  public void actionPerformed(ActionEvent e) 
  {
    new Thread(this).start();
  }

  // Runs the tab-separated command and echoes its output and error streams.
  public void run()
  {
    String commandArray[];
    // Only tabs separate arguments, so spaces stay inside one argument. Runs of tabs give no empty
    // tokens, because delimiters are not returned.
    StringTokenizer st = new StringTokenizer(command, "\t", false);
    commandArray = new String[st.countTokens()];
    for (int i = 0; i < commandArray.length; i++)
      commandArray[i] = st.nextToken();
    System.out.println(command);
    Process proc = null;
    try {
      proc = Runtime.getRuntime().exec(commandArray);
    } catch (Exception e) {
      System.out.println(e.getClass().getName()+": "+e.getMessage());
    }
    try {
      BufferedReader stdIn = new BufferedReader(
        new InputStreamReader(proc.getInputStream()));
      BufferedReader stdErr = new BufferedReader(
        new InputStreamReader(proc.getErrorStream()));
      String line;
      // Standard error is read on its own thread while standard output is read here.
      Thread errThread = AppUtils.echoLines(stdErr);
      while ((line = stdIn.readLine()) != null) {
        System.out.println(line);
      }
      // Waits for the error-echo thread to finish before both readers are closed.
      errThread.join();
      stdIn.close();
      stdErr.close();
    } catch (Exception e) {}
  }
}
