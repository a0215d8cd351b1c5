/*
 * Walks through the API calls in order for a user given on the command line: base URL, email,
 * password, then a file path to attach. A refused login prints the reason and stops; every later
 * call builds on ids returned earlier, so any BralaRiaException after that escapes main. The
 * user's first app is read again by id, its versions listed and the file attached, then feedback
 * and a device registration are sent with the user's name and email.
 */
package com.bralaria.apps.example;

import com.bralaria.apps.api.BralaRiaApi;
import com.bralaria.apps.api.BralaRiaException;
import com.bralaria.apps.bean.Application;
import com.bralaria.apps.bean.Attachment;
import com.bralaria.apps.bean.C2DMDevice;
import com.bralaria.apps.bean.Feedback;
import com.bralaria.apps.bean.User;
import com.bralaria.apps.bean.Version;

import java.util.List;

public class Example {

    public static void main(String[] args) throws BralaRiaException {
        BralaRiaApi api = BralaRiaApi.getApiInstance(args[0]);
        User user;
        try {
            user = api.login(args[1], args[2]);
        } catch (BralaRiaException e) {
            System.out.println("login: refused: " + e.getMessage());
            return;
        }
        System.out.println("login: " + user.getId() + " " + user.getName());
        List<Application> apps = api.getApps(user.getId());
        System.out.println("apps: " + apps.size());
        // An empty app list makes get(0) throw IndexOutOfBoundsException.
        Application app = api.getApp(apps.get(0).getId());
        System.out.println("app: " + app.getId() + " " + app.getName());
        for (Version version : api.getVersions(app.getId())) {
            System.out.println("version: " + version.getId() + " " + version.getName());
        }
        Attachment attachment = api.attachFile(app.getId(), args[3], "from the example", "file");
        System.out.println("attachment: " + attachment.getId());
        Feedback feedback = api.sendFeedback(user.getName(), user.getEmail(), "Hello", "Sent by the example");
        System.out.println("feedback: " + feedback.getId() + " " + feedback.getSubject());
        C2DMDevice device = api.registerDevice("example-device", user.getEmail(), "example-registration");
        System.out.println("device: " + device.getId() + " " + device.getDeviceId());
        System.out.println("download: " + api.getGridFsUrl(attachment.getFileId()));
    }
}
